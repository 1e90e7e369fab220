// Stand-in for androidx.activity 1.6's PickVisualMediaRequest, which no registry here serves.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Stand-in for androidx.activity 1.6's PickVisualMediaRequest, which is not in the activity 1.2.4
 * the build can have: the media type that ActivityResultContracts.PickVisualMedia asks for.
 */
public final class PickVisualMediaRequest {
    private ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType =
            ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;

    public ActivityResultContracts.PickVisualMedia.VisualMediaType getMediaType() {
        return mediaType;
    }

    public static final class Builder {
        private ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType =
                ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;

        public Builder setMediaType(ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PickVisualMediaRequest build() {
            PickVisualMediaRequest request = new PickVisualMediaRequest();
            request.mediaType = mediaType;
            return request;
        }
    }
}
