/*
 * Starts network fetches for ad material, ad configuration and ad event reports. Each call builds
 * a fresh NoLocalFetchRepository, gives it one request action, fetches at once and hands back its
 * LiveData. Material loading belongs to a view model instance. Config loading and event reporting
 * are static and can run without one. Each call replaces the stored repository field, so the
 * fields only point at the latest request.
 */
package com.vivo.video.postads.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.fetch.FetchObserver;
import com.vivo.video.baselibrary.fetch.FetchResponse;
import com.vivo.video.baselibrary.fetch.FetchResult;
import com.vivo.video.baselibrary.fetch.NoLocalFetchRepository;
import com.vivo.video.postads.model.PostAdsConfigOutput;
import com.vivo.video.postads.model.PostAdsEventInput;
import com.vivo.video.postads.model.PostAdsMaterialInput;
import com.vivo.video.postads.model.PostAdsMaterialOutput;
import com.vivo.video.postads.request.PostAdsConfigRequest;
import com.vivo.video.postads.request.PostAdsEventRequest;
import com.vivo.video.postads.request.PostAdsMaterialRequest;

public class PostAdsViewModel extends AndroidViewModel {

	NoLocalFetchRepository<PostAdsMaterialOutput> materialRequest;
	/**
	 * Static, so every call to loadConfig overwrites this one shared reference, whoever made the
	 * call.
	 */
	static NoLocalFetchRepository<PostAdsConfigOutput> configRequest;
	static NoLocalFetchRepository<Void> eventRequest;
	
	public PostAdsViewModel(@NonNull Application application) {
		super(application);
	}
	
	/**
	 * Width and height go into the material input along with the position id; the caller observes
	 * the returned LiveData for the result.
	 */
	public LiveData<FetchResult<PostAdsMaterialOutput, Void>> loadMaterial(String adPositionId, int width, int height) {
		PostAdsMaterialInput postAdsMaterialInput = new PostAdsMaterialInput(adPositionId, width, height);
		materialRequest =  new NoLocalFetchRepository<PostAdsMaterialOutput>().useAction(
                new PostAdsMaterialRequest(postAdsMaterialInput));
		materialRequest.fetch();
		return materialRequest.getLiveData();
	}
	
	public static LiveData<FetchResult<PostAdsConfigOutput, Void>> loadConfig() {
		configRequest = new NoLocalFetchRepository<PostAdsConfigOutput>().useAction(new PostAdsConfigRequest());
		configRequest.fetch();
		return configRequest.getLiveData();
	}
	
	public static void reportEvent(PostAdsEventInput postAdsEventInput) {
		// A local final copy is kept because the anonymous observer below must remove itself from
		// this exact repository's LiveData, even if a later call has since replaced eventRequest.
		final NoLocalFetchRepository<Void> request = new NoLocalFetchRepository<Void>().useAction(new PostAdsEventRequest(postAdsEventInput));
		eventRequest = request;
		eventRequest.fetch();
		// observeForever is used because there is no lifecycle owner here; the observer
		// unregisters itself once a success result arrives.
		eventRequest.getLiveData().observeForever(new FetchObserver() {
            @Override
            protected void handleSuccess(FetchResponse result) {
                handleResponse((FetchResult) result);
            }
            protected void handleResponse(FetchResult<Void, Void> response) {
            	request.getLiveData().removeObserver(this);
            }
        });
	}
}
