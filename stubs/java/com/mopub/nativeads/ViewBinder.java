// Stand-in for MoPub (not the real SDK): the layout and view ids a native ad is rendered into.
package com.mopub.nativeads;

public class ViewBinder {
    final Builder b;

    ViewBinder(Builder b) {
        this.b = b;
    }

    public static class Builder {
        final int layoutId;
        int titleId, ctaId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        // The stand-in's ads carry no images.
        public Builder mainImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            ctaId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
