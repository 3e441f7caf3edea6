package planetbean

/** A planet/topic/voice reply body; its fields come with the community screens. */
class PlanetInfo
