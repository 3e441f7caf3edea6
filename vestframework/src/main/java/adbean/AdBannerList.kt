package adbean

/** The adverts of a page, as the banner call answers them. */
class AdBannerList
