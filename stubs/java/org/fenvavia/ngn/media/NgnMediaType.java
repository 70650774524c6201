// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The media of a session.
package org.fenvavia.ngn.media;

public enum NgnMediaType {
    None,
    Audio,
    Video,
    AudioVideo,
    Chat,
    FileTransfer;

    public static boolean isAudioVideoType(NgnMediaType type) {
        return type == Audio || type == Video || type == AudioVideo;
    }

    public static boolean isChat(NgnMediaType type) {
        return type == Chat;
    }

    public static boolean isFileTransfer(NgnMediaType type) {
        return type == FileTransfer;
    }
}
