package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        /**
         * Corresponds to <code>cardBackgroundColor</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_cardBackgroundColor
         */
        public static final int cardBackgroundColor = 2130903194;
        /**
         * Corresponds to <code>cardCornerRadius</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_cardCornerRadius
         */
        public static final int cardCornerRadius = 2130903195;
        /**
         * Corresponds to <code>cardElevation</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_cardElevation
         */
        public static final int cardElevation = 2130903196;
        /**
         * Corresponds to <code>cardMaxElevation</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_cardMaxElevation
         */
        public static final int cardMaxElevation = 2130903198;
        /**
         * Corresponds to <code>cardPreventCornerOverlap</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_cardPreventCornerOverlap
         */
        public static final int cardPreventCornerOverlap = 2130903199;
        /**
         * Corresponds to <code>cardUseCompatPadding</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_cardUseCompatPadding
         */
        public static final int cardUseCompatPadding = 2130903200;
        public static final int cardViewStyle = 2130903201;
        /**
         * Corresponds to <code>contentPadding</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_contentPadding
         */
        public static final int contentPadding = 2130903323;
        /**
         * Corresponds to <code>contentPaddingBottom</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_contentPaddingBottom
         */
        public static final int contentPaddingBottom = 2130903324;
        /**
         * Corresponds to <code>contentPaddingLeft</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_contentPaddingLeft
         */
        public static final int contentPaddingLeft = 2130903326;
        /**
         * Corresponds to <code>contentPaddingRight</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_contentPaddingRight
         */
        public static final int contentPaddingRight = 2130903327;
        /**
         * Corresponds to <code>contentPaddingTop</code>.
         *
         * @attr ref androidx.cardview.R.styleable#CardView_contentPaddingTop
         */
        public static final int contentPaddingTop = 2130903329;
    }

    public static final class color {
        public static final int cardview_dark_background = 2131034229;
        public static final int cardview_light_background = 2131034230;
        public static final int cardview_shadow_end_color = 2131034231;
        public static final int cardview_shadow_start_color = 2131034232;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131099757;
        public static final int cardview_default_elevation = 2131099758;
        public static final int cardview_default_radius = 2131099759;

        private dimen() {
        }
    }

    public static final class style {
        public static final int CardView = 2131755301;
        public static final int CardView_Dark = 2131755302;
        public static final int CardView_Light = 2131755303;
        public static final int Base_CardView = 2131755025;

        private style() {
        }
    }

    public static final class styleable {
        /**
         * <p>Attributes that can be used with a <code>CardView</code> class.</p>
         *
         * @attr name androidx.cardview:cardBackgroundColor
         * @attr name androidx.cardview:cardCornerRadius
         * @attr name androidx.cardview:cardElevation
         * @attr name androidx.cardview:cardMaxElevation
         * @attr name androidx.cardview:cardPreventCornerOverlap
         * @attr name androidx.cardview:cardUseCompatPadding
         * @attr name androidx.cardview:contentPadding
         * @attr name androidx.cardview:contentPaddingBottom
         * @attr name androidx.cardview:contentPaddingLeft
         * @attr name androidx.cardview:contentPaddingRight
         * @attr name androidx.cardview:contentPaddingTop
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
                0x0101013f, 0x01010140, 0x7f03009a, 0x7f03009b,
                0x7f03009c, 0x7f03009e, 0x7f03009f, 0x7f0300a0,
                0x7f03011b, 0x7f03011c, 0x7f03011e, 0x7f03011f,
                0x7f030121
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }
}
