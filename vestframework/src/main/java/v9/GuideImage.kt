package v9

/** A guide image of the consultant pages, from the backend. */
class GuideImage
