// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback: told when the emoji metadata loads or fails.
package callbacks;

public interface LoadCallback {
    void onLoaded(metadata.MetaProps metadata);

    void onFailed(Throwable throwable);
}
