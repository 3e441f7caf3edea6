package exam

/** The pre-consult question paper (ServiceApi.preExamQuestionPaper); nothing reads its fields yet. */
class PreExamQuestionPaper
