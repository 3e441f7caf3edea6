/*
 * Subclassing TypeToken keeps the generic type List<BookingTime> available to Gson at runtime.
 */
package com.welreno.im.session.extension

import com.google.gson.reflect.TypeToken
import bean.BookingTime

class BookingTimesTypeToken : TypeToken<List<BookingTime>>() {}
