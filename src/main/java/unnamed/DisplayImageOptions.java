/*
 * Holds one set of image-display settings in final fields. These cover placeholder images for
 * loading, empty URI and failure, caching flags, decode scale type and options, a loading delay,
 * optional pre- and post-processors, a displayer, a handler and a sync flag. Values are set on the
 * nested Builder, whose fields start at the defaults declared there, and build hands the builder
 * to the constructor, which copies every field. copyFrom loads an existing options object back
 * into a builder so a variant can be derived from it. Each placeholder can come from a resource id
 * or a Drawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class DisplayImageOptions {

    public final int imageResOnLoading;
    public final int imageResForEmptyUri;
    public final int imageResOnFail;
    public final Drawable imageOnLoading;
    public final Drawable imageForEmptyUri;
    public final Drawable imageOnFail;
    public final boolean resetViewBeforeLoading;
    public final boolean cacheOnDisk;
    public final boolean cacheInMemory;
    public final DecodeSampleType imageScaleType;
    public final BitmapFactory.Options decodingOptions;
    public final int delayBeforeLoading;
    public final boolean considerExifParams;
    public final Object extraForDownloader;
    public final ImageProcessor preProcessor;
    public final ImageProcessor postProcessor;
    public final ImageDisplayer displayer;
    public final Handler handler;
    public final boolean isSyncLoading;

    /**
     * Later changes to the builder's fields do not reach this object, but the decodingOptions,
     * drawables, processors, displayer and handler are the same object references the builder
     * holds.
     */
    public DisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        cacheOnDisk = builder.cacheOnDisk;
        cacheInMemory = builder.cacheInMemory;
        imageScaleType = builder.imageScaleType;
        decodingOptions = builder.decodingOptions;
        delayBeforeLoading = builder.delayBeforeLoading;
        considerExifParams = builder.considerExifParams;
        extraForDownloader = builder.extraForDownloader;
        preProcessor = builder.preProcessor;
        postProcessor = builder.postProcessor;
        displayer = builder.displayer;
        handler = builder.handler;
        isSyncLoading = builder.isSyncLoading;
    }

    /**
     * Every setting takes the Builder's declared defaults: no placeholders, no caching,
     * IN_SAMPLE_POWER_OF_2 scaling, a new BitmapFactory.Options and the displayer from
     * DefaultDisplayerFactory.
     */
    public static DisplayImageOptions createDefault() {
        return new Builder().build();
    }


    /**
     * A resource id of 0 means no resource, so this is true when either a non-zero id or a
     * Drawable was given.
     */
    public boolean hasImageOnLoading() {
        return imageOnLoading != null || imageResOnLoading != 0;
    }


    public boolean hasImageForEmptyUri() {
        return imageForEmptyUri != null || imageResForEmptyUri != 0;
    }


    public boolean hasImageOnFail() {
        return imageOnFail != null || imageResOnFail != 0;
    }


    /**
     * A zero or negative delay counts as no delay.
     */
    public boolean isDelayBeforeLoading() {
        return delayBeforeLoading > 0;
    }


    /**
     * The resource id takes precedence. If imageResOnLoading is non-zero and imageOnLoading is
     * also set, the resource is loaded from res and the Drawable is ignored; with neither set,
     * this returns null.
     */
    public Drawable getImageOnLoading(Resources res) {
        return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading) : imageOnLoading;
    }


    /**
     * Same precedence as getImageOnLoading: a non-zero resource id first, then the Drawable, else
     * null.
     */
    public Drawable getImageForEmptyUri(Resources res) {
        return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri) : imageForEmptyUri;
    }


    public Drawable getImageOnFail(Resources res) {
        return imageResOnFail != 0 ? res.getDrawable(imageResOnFail) : imageOnFail;
    }


    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }


    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }


    public boolean isCacheInMemory() {
        return cacheInMemory;
    }


    public DecodeSampleType getImageScaleType() {
        return imageScaleType;
    }


    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }


    public int getDelayBeforeLoading() {
        return delayBeforeLoading;
    }


    public boolean isConsiderExifParams() {
        return considerExifParams;
    }


    public Object getExtraForDownloader() {
        return extraForDownloader;
    }


    public boolean hasPreProcessor() {
        return preProcessor != null;
    }


    public boolean hasPostProcessor() {
        return postProcessor != null;
    }


    public ImageProcessor getPreProcessor() {
        return preProcessor;
    }


    public ImageProcessor getPostProcessor() {
        return postProcessor;
    }


    public ImageDisplayer getDisplayer() {
        return displayer;
    }


    public Handler getHandler() {
        return handler;
    }


    public boolean isSyncLoading() {
        return isSyncLoading;
    }

    /**
     * Mutable collector of settings whose setters return the builder for chaining. Each build call
     * creates a new options object from the builder's current values.
     */
    public static class Builder {

        public int imageResOnLoading = 0;
        public int imageResForEmptyUri = 0;
        public int imageResOnFail = 0;
        public Drawable imageOnLoading = null;
        public Drawable imageForEmptyUri = null;
        public Drawable imageOnFail = null;
        public boolean resetViewBeforeLoading = false;
        public boolean cacheOnDisk = false;
        public boolean cacheInMemory = false;
        public DecodeSampleType imageScaleType = DecodeSampleType.IN_SAMPLE_POWER_OF_2;
        /**
         * Each builder starts with its own Options instance; copyFrom replaces it with the
         * source's instance, so both option objects then share one.
         */
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        public int delayBeforeLoading = 0;
        public boolean considerExifParams = false;
        public Object extraForDownloader = null;
        public ImageProcessor preProcessor = null;
        public ImageProcessor postProcessor = null;
        /**
         * Default displayer, replaced only through displayer() or copyFrom.
         */
        public ImageDisplayer displayer = DefaultDisplayerFactory.createDisplayer();
        public Handler handler = null;
        public boolean isSyncLoading = false;

        public Builder() {
        }


        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }


        @Deprecated
        public Builder cacheInMemoryCompat(boolean cacheInMemory) {
            // Delegates to cacheInMemory, so both methods set the same flag.
            return this.cacheInMemory(cacheInMemory);
        }


        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder displayer(ImageDisplayer displayer) {
            // A null displayer is refused here, so this setter never leaves the builder without
            // one.
            if (displayer == null)
                throw new IllegalArgumentException("displayer can't be null");
            this.displayer = displayer;
            return this;

        }


        public Builder imageScaleType(DecodeSampleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }


        /**
         * Overwrites every builder field with the source's values, including decodingOptions and
         * displayer. Call it before the setters whose values should differ from the source, or it
         * will undo them.
         */
        public Builder copyFrom(DisplayImageOptions options) {
            imageResOnLoading = options.imageResOnLoading;
            imageResForEmptyUri = options.imageResForEmptyUri;
            imageResOnFail = options.imageResOnFail;
            imageOnLoading = options.imageOnLoading;
            imageForEmptyUri = options.imageForEmptyUri;
            imageOnFail = options.imageOnFail;
            resetViewBeforeLoading = options.resetViewBeforeLoading;
            cacheOnDisk = options.cacheOnDisk;
            cacheInMemory = options.cacheInMemory;
            imageScaleType = options.imageScaleType;
            decodingOptions = options.decodingOptions;
            delayBeforeLoading = options.delayBeforeLoading;
            considerExifParams = options.considerExifParams;
            extraForDownloader = options.extraForDownloader;
            preProcessor = options.preProcessor;
            postProcessor = options.postProcessor;
            displayer = options.displayer;
            handler = options.handler;
            isSyncLoading = options.isSyncLoading;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }

}
