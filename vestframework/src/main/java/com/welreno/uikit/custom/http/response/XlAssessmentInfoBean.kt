/*
 * The consult-room response: one assessment, its task list and the team's members, each a nested
 * class. Every field is a @JvmField, so Java reads them as plain fields, and any reference stays
 * null when the response leaves it out.
 */
package com.welreno.uikit.custom.http.response

/** A team chat's consult room (心理评测资料): the assessment booked, the tasks around it, the team's members. */
class XlAssessmentInfoBean {
    @JvmField var assessmentInfo: AssessmentInfo? = null
    @JvmField var assessmentTasks: List<AssessmentTask>? = null
    @JvmField var teamMembers: List<TeamMembers>? = null

    /** The assessment: its service, start time (seconds) and the page it opens once started. */
    class AssessmentInfo {
        /**
         * 0 when the response leaves it out.
         */
        @JvmField var serviceTime: Long = 0
        @JvmField var attrCombine: String? = null
        @JvmField var serviceName: String? = null
        @JvmField var url: String? = null
    }

    /** A task of the team (type 1 report, 2 fill in information, 3 physical test, 4 assessment notice) and its page. */
    class AssessmentTask {
        /**
         * 0 when absent, which matches none of the listed task types.
         */
        @JvmField var type: Int = 0
        @JvmField var title: String? = null
        @JvmField var icon: String? = null
        @JvmField var url: String? = null
    }

    /** A member: picture, name and role. */
    class TeamMembers {
        @JvmField var headImage: String? = null
        @JvmField var memberName: String? = null
        @JvmField var memberTypeName: String? = null
    }
}
