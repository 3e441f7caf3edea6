/*
 * Wraps one DoctorGroup, created empty by default, so the field is never null.
 */
package homebean

/** The recommended consultants of a category. */
class DoctorResponse {
    var doctor_recommender: DoctorGroup = DoctorGroup()
}
