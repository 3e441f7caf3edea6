/*
 * Delivers either a UserResponse on success or a failure message.
 */
package ad

import com.welreno.user.api.bean.UserResponse

interface UserInfoCallback {
    fun apiResponse(userResponseBean: UserResponse)
    fun onFailure(msg: String)
}
