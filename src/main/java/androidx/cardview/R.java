package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int cardBackgroundColor = 2130968790;
        public static int cardCornerRadius = 2130968791;
        public static int cardElevation = 2130968792;
        public static int cardMaxElevation = 2130968794;
        public static int cardPreventCornerOverlap = 2130968795;
        public static int cardUseCompatPadding = 2130968796;
        public static int cardViewStyle = 2130968797;
        public static int contentPadding = 2130968958;
        public static int contentPaddingBottom = 2130968959;
        public static int contentPaddingLeft = 2130968961;
        public static int contentPaddingRight = 2130968962;
        public static int contentPaddingTop = 2130968964;

        private attr() {
        }
    }

    public static final class color {
        public static int cardview_dark_background = 2131099735;
        public static int cardview_light_background = 2131099736;
        public static int cardview_shadow_end_color = 2131099737;
        public static int cardview_shadow_start_color = 2131099738;

        private color() {
        }
    }

    public static final class dimen {
        public static int cardview_compat_inset_shadow = 2131165311;
        public static int cardview_default_elevation = 2131165312;
        public static int cardview_default_radius = 2131165313;

        private dimen() {
        }
    }

    public static final class style {
        public static int Base_CardView = 2132017201;
        public static int CardView = 2132017480;
        public static int CardView_Dark = 2132017481;
        public static int CardView_Light = 2132017482;

        private style() {
        }
    }

    public static final class styleable {
        public static int CardView_android_minHeight = 1;
        public static int CardView_android_minWidth = 0;
        public static int CardView_cardBackgroundColor = 2;
        public static int CardView_cardCornerRadius = 3;
        public static int CardView_cardElevation = 4;
        public static int CardView_cardMaxElevation = 5;
        public static int CardView_cardPreventCornerOverlap = 6;
        public static int CardView_cardUseCompatPadding = 7;
        public static int CardView_contentPadding = 8;
        public static int CardView_contentPaddingBottom = 9;
        public static int CardView_contentPaddingLeft = 10;
        public static int CardView_contentPaddingRight = 11;
        public static int CardView_contentPaddingTop = 12;
        public static int[] CardView = {16843071, 16843072, 2130968790, 2130968791, 2130968792, 2130968794, 2130968795, 2130968796, 2130968958, 2130968959, 2130968961, 2130968962, 2130968964};

        private styleable() {
        }
    }
}
