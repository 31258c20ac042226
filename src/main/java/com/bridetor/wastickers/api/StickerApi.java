/*
 * Retrofit call that fetches the server's pack list from its packs path.
 */
package com.bridetor.wastickers.api;

import app.sticker.export.model.StickerPack;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StickerApi {
    @GET("packs")
    Call<List<StickerPack>> getPacks();
}
