/*
 * Reads both keys once when built; a null map gives a null status and an empty memo.
 */
package bean

/** Alipay's answer to a payment (PayTask.payV2's map): its status ("9000" paid) and memo. */
class QuestionBundle(map: Map<String, String>?) {
    val resultStatus: String? = map?.get("resultStatus")
    val memo: String = map?.get("memo") ?: ""
}
