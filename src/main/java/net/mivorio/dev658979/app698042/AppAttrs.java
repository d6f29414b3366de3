package net.mivorio.dev658979.app698042;

/** The custom views' attributes (res/values/attrs.xml), in the index order that each view reads. */
final class AppAttrs {
    static final class Styleable {
        /** 0 adjust flags, 1 parent id, 2 width ratio, 3 height ratio. */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
        /** 0 animation duration. */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        /** 0 tint colour list. */
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
