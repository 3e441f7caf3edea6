package p5

/** Data of the audio API reply (AudioNetAPi); its fields come with its readers. */
class AgoraToken
