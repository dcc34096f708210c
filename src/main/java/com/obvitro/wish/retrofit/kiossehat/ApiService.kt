package com.obvitro.wish.retrofit.kiossehat

import com.obvitro.wish.retrofit.kiossehat.model.HistorySingleResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.HashMap

/**
 * The Kios Sehat endpoints. The session token goes in the "token" header; a null token sends none.
 */
interface ApiService {
    /**
     * body["data"] names the category: "body_fat", "weight", "hb" or "height".
     */
    @POST("history/single")
    fun getSingleHistory(
        @Header("token") token: String?,
        @Body body: HashMap<String, String>
    ): Observable<HistorySingleResponse>
}
