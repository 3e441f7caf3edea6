package model

import com.obtenia.ydlcommon.mvp.base.BaseModel
import contract.ConsultantAudioHomeContract

/** The consult call screen's model: the presenter asks the backend through CallEventReporter. */
class ConsultantModelImpl : BaseModel(), ConsultantAudioHomeContract.ConsultantModel
