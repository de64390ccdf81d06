package locale;

import java.util.Collections;
import java.util.List;

/**
 * Languages that the bundled html pages come in.
 */
public final class SupportedLocales {
    public static final List<String> languages = Collections.singletonList("en");
}
