package od

/** Answers of PayServices' order and coupon calls; only the pay dialog (pending) reads them. */
class CreateExamsRequest

class CouponListBean

class CreateOrderResult

class QuestionPaper

class QuestionChain
