package alipay

/** The Alipay order of a recharge, as the backend describes it. */
class AliInfo
