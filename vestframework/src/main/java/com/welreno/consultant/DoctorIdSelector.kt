/*
 * Maps a Doctor to its id, the form used when visible doctors are joined into a comma-separated
 * tracking string.
 */
package com.welreno.consultant

import bean.Doctor

object DoctorIdSelector : (Doctor) -> CharSequence {
    override fun invoke(doctor: Doctor): CharSequence = doctor.id
}
