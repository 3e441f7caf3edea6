package routerapi

import com.alibaba.android.arouter.facade.template.IProvider

/** Base of the older module routers (com.welreno.router): each is an ARouter provider. */
interface BaseRouter : IProvider
