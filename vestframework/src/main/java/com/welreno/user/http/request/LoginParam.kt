/*
 * Builds login request data through a Kotlin DSL: LoginParam.build runs the init lambda on a new
 * Builder, whose setters assign its fields, then copies them into the data class through the
 * private constructor. The builder's country_code and userName are lateinit, so both must be set
 * inside the lambda, or build throws when reading them.
 */
package com.welreno.user.http.request

data class LoginParam(
        val country_code: String,
        val userName: String,
        val passwd: String?,
        val login_type: Int = 1,
        val vcode: String?

) {
    private constructor(builder: Builder) : this(builder.country_code, builder.userName, builder.passwd,
            builder.login_type, builder.vcode)

    companion object {
        fun build(init: Builder.() -> Unit): LoginParam = Builder(init).build()
    }

    class Builder private constructor() {
        lateinit var country_code: String
        lateinit var userName: String
        var passwd: String? = null
        /**
         * Builder defaults login_type to 0, while the data class default is 1.
         */
        var login_type: Int = 0
        var vcode: String? = null

        constructor(init: Builder.() -> Unit) : this() {
            init()
        }

        fun country_code(init: Builder.() -> String): Builder {
            country_code = init()
            return this
        }

        fun userName(init: Builder.() -> String): Builder {
            userName = init()
            return this
        }

        fun passwd(init: Builder.() -> String): Builder {
            passwd = init()
            return this
        }

        fun login_type(init: Builder.() -> Int): Builder {
            login_type = init()
            return this
        }

        fun vcode(init: Builder.() -> String): Builder {
            vcode = init()
            return this
        }

        fun build(): LoginParam = LoginParam(this)
    }
}
