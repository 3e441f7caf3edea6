package community

/** A community (questions, voices) reply body; its fields come with the community screens. */
class Comment
