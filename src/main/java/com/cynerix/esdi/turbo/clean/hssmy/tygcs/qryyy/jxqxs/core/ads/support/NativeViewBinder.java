/*
 * Immutable set made of a native ad layout and the ids of its title, description, two images and
 * call-to-action views. It is built through Builder and read by ConfigurableMoPubRenderer through
 * package-private fields. The layout id is required by the Builder constructor, and any id left
 * unset stays 0.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.support;

/**
 * The layout of a native ad and the ids of its parts.
 */
public class NativeViewBinder {

    final int layoutId;
    final int titleId;
    final int descId;
    final int bigImageId;
    final int littleImageId;
    final int downloadId;

    /**
     * Copies the builder's values, so later builder calls do not reach a binder already built.
     */
    private NativeViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        descId = builder.descId;
        bigImageId = builder.bigImageId;
        littleImageId = builder.littleImageId;
        downloadId = builder.downloadId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int descId;
        private int bigImageId;
        private int littleImageId;
        private int downloadId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder descId(int id) {
            descId = id;
            return this;
        }

        public Builder bigImageId(int id) {
            bigImageId = id;
            return this;
        }

        public Builder littleImageId(int id) {
            littleImageId = id;
            return this;
        }

        public Builder downloadId(int id) {
            downloadId = id;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new binder from the current values.
         */
        public NativeViewBinder build() {
            return new NativeViewBinder(this);
        }
    }
}
