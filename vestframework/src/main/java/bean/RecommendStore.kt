package bean

/** The consult venues recommended for a city (consult/doctors/v3/recommend/store). */
class RecommendStore
