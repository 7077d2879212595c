package com.jalsavia.android.nekoanime.data.network.util

import android.accounts.NetworkErrorException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * A call that can't reach the site fails with NetworkErrorException; an answer that isn't a success
 * fails with IllegalStateException carrying its status.
 */
object ErrorHandlerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            throw NetworkErrorException("网络连接失败", e)
        }
        if (!response.isSuccessful) {
            response.close()
            throw IllegalStateException("请求失败: ${response.code} ${chain.request().url}")
        }
        return response
    }
}
