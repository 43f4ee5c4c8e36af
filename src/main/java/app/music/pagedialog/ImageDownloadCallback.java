package app.music.pagedialog;

/**
 * Marks the receiver of an image download; MusicMineAvatarConsumer shows the result through it.
 */
public interface ImageDownloadCallback {
}
