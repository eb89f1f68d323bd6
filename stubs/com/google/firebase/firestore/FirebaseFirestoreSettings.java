// Stand-in for Cloud Firestore's settings (not served): holds what the builder is given.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {

    public static final long CACHE_SIZE_UNLIMITED = -1;

    private final boolean mPersistenceEnabled;
    private final long mCacheSizeBytes;
    private final boolean mSslEnabled;

    private FirebaseFirestoreSettings(Builder builder) {
        mPersistenceEnabled = builder.mPersistenceEnabled;
        mCacheSizeBytes = builder.mCacheSizeBytes;
        mSslEnabled = builder.mSslEnabled;
    }

    public static final class Builder {
        private boolean mPersistenceEnabled;
        private long mCacheSizeBytes;
        private boolean mSslEnabled;

        /**
         * The fields start false and 0 in this stub, while Firestore's builder turns persistence
         * and SSL on and sets a 100 MB cache by default.
         */
        public Builder() {
        }

        public Builder setPersistenceEnabled(boolean enabled) {
            mPersistenceEnabled = enabled;
            return this;
        }

        public Builder setCacheSizeBytes(long bytes) {
            mCacheSizeBytes = bytes;
            return this;
        }

        public Builder setSslEnabled(boolean enabled) {
            mSslEnabled = enabled;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
