package homebean

/** The meditation (muse) section. */
class MeditationBean : DataBean()
