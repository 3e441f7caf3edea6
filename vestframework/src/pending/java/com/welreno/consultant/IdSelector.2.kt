package com.welreno.consultant

import bean.Doctor

/**
 * Maps a doctor to its id for joining into a tracking string.
 */
object IdSelector : (Doctor) -> CharSequence {
    override fun invoke(doctor: Doctor): CharSequence = doctor.id
}
