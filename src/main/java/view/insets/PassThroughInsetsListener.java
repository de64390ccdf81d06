package view.insets;

/**
 * Returns the insets unchanged, so this listener consumes nothing.
 */
public final class PassThroughInsetsListener implements OnApplyWindowInsetsListener {
    @Override // viewcompat.OnApplyWindowInsetsListener
    public final WindowInsetsWrapper onApplyWindowInsets(WindowInsetsWrapper windowInsets) {
        return windowInsets;
    }
}
