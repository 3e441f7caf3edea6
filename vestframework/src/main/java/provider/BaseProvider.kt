package provider

import com.alibaba.android.arouter.facade.template.IProvider

/** Base of the older module providers (com.welreno.router): each is an ARouter provider. */
interface BaseProvider : IProvider
