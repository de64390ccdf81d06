/*
 * Chooses one implementation by SDK level and routes light status-bar and navigation-bar
 * appearance, and soft-keyboard show and hide, through it. From API 30 the work goes to a
 * WindowInsetsController via InsetsControllerOps, and light-bar bits are also mirrored on the
 * decor view when a Window is known. API 20 to 29 edit window flags and decor-view system UI
 * visibility bits directly, each level inheriting from the one below. BaseImpl is the fallback,
 * and every method in it does nothing.
 */
package view.insets;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import androidx.collection.SimpleArrayMap;

import compat.InsetsControllerOps;

public final class WindowInsetsControllerCompat {

    public final BaseImpl impl;

    @Deprecated
    public WindowInsetsControllerCompat(WindowInsetsController windowInsetsController) {
        this.impl = new Api30Impl(windowInsetsController);
    }

    public WindowInsetsControllerCompat(Window window, View view) {
        // For example, SDK 28 selects Api26Impl, which also inherits the API 23 status-bar method
        // and the API 20 show and hide; below 20, every call does nothing.
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new Api30Impl(window);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new Api26Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.impl = new Api23Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 20) {
            this.impl = new Api20Impl(window, view);
        } else {
            this.impl = new BaseImpl();
        }
    }

    public static final class Api30Impl extends BaseImpl {
        public Window window;
        public final WindowInsetsController controller;
        /**
         * Takes the controller from the window, then keeps the window so the appearance methods
         * can also update decor-view bits.
         */
        public Api30Impl(Window window) {
            this(window.getInsetsController());
            this.window = window;
        }

        @Override // view.insets.WindowInsetsControllerCompat.BaseImpl
        public final void setAppearanceLightNavigationBars(boolean light) {
            WindowInsetsController windowInsetsController = this.controller;
            Window window = this.window;
            // Sets bit 16 on the decor view alongside the controller call; the -17 below is ~16,
            // so it clears just that bit.
            if (light) {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
                }
                InsetsControllerOps.setLightNavigationBars(windowInsetsController);
                return;
            }
            if (window != null) {
                View decorView2 = window.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-17));
            }
            InsetsControllerOps.clearLightNavigationBars(windowInsetsController);
        }

        @Override // view.insets.WindowInsetsControllerCompat.BaseImpl
        public final void setAppearanceLightStatusBars(boolean light) {
            WindowInsetsController windowInsetsController = this.controller;
            Window window = this.window;
            // Same pattern with bit 8192; -8193 is ~8192, so clearing it leaves every other
            // visibility bit intact.
            if (light) {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                }
                InsetsControllerOps.setLightStatusBars(windowInsetsController);
                return;
            }
            if (window != null) {
                View decorView2 = window.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-8193));
            }
            InsetsControllerOps.clearLightStatusBars(windowInsetsController);
        }

        @Override // view.insets.WindowInsetsControllerCompat.BaseImpl
        public final void show() {
            Window window = this.window;
            if (window != null && Build.VERSION.SDK_INT < 32) {
                ((InputMethodManager) window.getContext().getSystemService("input_method")).isActive();
            }
            // Showing the keyboard is handed to InsetsControllerOps.showIme with the controller,
            // whether or not a window is known.
            InsetsControllerOps.showIme(this.controller);
        }

        @Override // view.insets.WindowInsetsControllerCompat.BaseImpl
        public final void hide() {
            InsetsControllerOps.hideIme(this.controller);
        }

        public Api30Impl(WindowInsetsController insetsController) {
            new SimpleArrayMap();
            this.controller = insetsController;
        }
    }

    /**
     * Selected for SDK 26 to 29; it adds light navigation bars and inherits the status-bar method
     * from Api23Impl.
     */
    public static final class Api26Impl extends Api23Impl {
        @Override // view.insets.WindowInsetsControllerCompat.BaseImpl
        public final void setAppearanceLightNavigationBars(boolean light) {
            // Turning light on clears window flag 134217728 and adds Integer.MIN_VALUE before
            // setting bit 16. Turning it off only clears bit 16 and leaves the window flags as
            // they are.
            if (light) {
                Window window = this.window;
                window.clearFlags(134217728);
                window.addFlags(Integer.MIN_VALUE);
                setSystemUiFlags(16);
                return;
            }
            clearSystemUiFlags(16);
        }

        public Api26Impl(Window window, View view) {
            super(window, view);
        }
    }

    public static class Api23Impl extends Api20Impl {
        @Override // view.insets.WindowInsetsControllerCompat.BaseImpl
        public final void setAppearanceLightStatusBars(boolean light) {
            // Turning light on first clears window flag 67108864 and adds Integer.MIN_VALUE, then
            // sets bit 8192; turning it off only clears bit 8192.
            if (light) {
                Window window = this.window;
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                setSystemUiFlags(8192);
                return;
            }
            clearSystemUiFlags(8192);
        }

        public Api23Impl(Window window, View view) {
            super(window, view);
        }
    }

    /**
     * Base for the API 20 to 29 levels; it needs a non-null window, and show also reads view.
     */
    public static class Api20Impl extends BaseImpl {
        public final Window window;
        public final View view;
        public Api20Impl(Window window, View view) {
            this.window = window;
            this.view = view;
        }

        /**
         * A read-modify-write of the decor view's visibility. For example, 0x0010 with flags
         * 0x2000 becomes 0x2010, and clearSystemUiFlags(0x0010) on that gives 0x2000.
         */
        public final void setSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
        }

        public final void clearSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(~flags & decorView.getSystemUiVisibility());
        }

        @Override // view.insets.WindowInsetsControllerCompat.BaseImpl
        public final void hide() {
            // Of the loop values 1, 2, 4 and so on up to 256, only 8 passes the mask 8, so a call
            // hides the soft keyboard for the decor view's window token.
            for (int type = 1; type <= 256; type <<= 1) {
                if ((8 & type) != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type == 8) {
                                InputMethodManager inputMethodManager = (InputMethodManager) this.window.getContext().getSystemService("input_method");
                                View decorView = this.window.getDecorView();
                                inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                            }
                        } else {
                            setSystemUiFlags(2);
                        }
                    } else {
                        setSystemUiFlags(4);
                    }
                }
            }
        }

        @Override // view.insets.WindowInsetsControllerCompat.BaseImpl
        public final void show() {
            for (int type = 1; type <= 256; type <<= 1) {
                if ((8 & type) != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type == 8) {
                                View view = this.view;
                                // A view in edit mode, or one acting as a text editor, takes focus
                                // and is used. Otherwise the window's focused view is used,
                                // falling back to the content view.
                                if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                                    view = this.window.getCurrentFocus();
                                } else {
                                    view.requestFocus();
                                }
                                if (view == null) {
                                    view = this.window.findViewById(android.R.id.content);
                                }
                                // The ViewPostRunnable is posted only when the chosen view exists
                                // and its window has focus; otherwise show does nothing.
                                if (view != null && view.hasWindowFocus()) {
                                    view.post(new ViewPostRunnable(view, 0));
                                }
                            }
                        } else {
                            clearSystemUiFlags(2);
                        }
                    } else {
                        clearSystemUiFlags(4);
                        this.window.clearFlags(1024);
                    }
                }
            }
        }
    }

    /**
     * Fallback for SDK levels below 20 and parent of every level; each method here is an empty
     * override point.
     */
    public static class BaseImpl {
        public void setAppearanceLightNavigationBars(boolean light) {
        }

        public void setAppearanceLightStatusBars(boolean light) {
        }

        public void hide() {
        }

        public void show() {
        }
    }
}
