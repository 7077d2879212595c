/*
 * Builds the app's Hilt object graph. A singleton component creates and caches the shared
 * services: the HTTP client, the user-data store, the Room database, the repositories and the
 * download helper. It also hands out builders for the activity-retained, activity and view-model
 * components. Each component resolves bindings through a SwitchingProvider, where an integer id
 * picks the constructor call to run, and a DoubleCheck or SingleCheck wrapper decides whether the
 * result is cached. View models reach the singleton providers through ViewModelCImpl, which
 * exposes class-keyed maps of plain providers and assisted factories. The only ordering rule is
 * that Builder.build needs an ApplicationContextModule first, because every provider resolves
 * lazily on its first get.
 */
package com.jalsavia.android.nekoanime

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.Room

import com.jalsavia.android.nekoanime.data.network.RequestService

import com.google.common.collect.ImmutableMap
import com.jalsavia.android.nekoanime.data.AnimeDataValidator
import com.jalsavia.android.nekoanime.data.AnimeDownloadHelper
import com.jalsavia.android.nekoanime.data.AnimeRepository
import com.jalsavia.android.nekoanime.data.AnimeSourceOfTruth
import com.jalsavia.android.nekoanime.data.UserDataRepository
import com.jalsavia.android.nekoanime.data.datastore.UserDataSerializer
import com.jalsavia.android.nekoanime.data.datastore.UserDataSource
import com.jalsavia.android.nekoanime.data.db.AnimeDatabase
import com.jalsavia.android.nekoanime.data.db.dao.AnimeDao_Impl
import com.jalsavia.android.nekoanime.data.datastore.model.UserDataProto
import com.jalsavia.android.nekoanime.data.network.AnimeDataFetcher
import com.jalsavia.android.nekoanime.data.network.util.ErrorHandlerInterceptor
import com.jalsavia.android.nekoanime.domain.GetFollowedAnimeUseCase
import com.jalsavia.android.nekoanime.ui.MainActivity
import com.jalsavia.android.nekoanime.ui.MainActivityViewModel
import com.jalsavia.android.nekoanime.ui.MainActivity_GeneratedInjector
import com.jalsavia.android.nekoanime.ui.category.CategoryViewModel
import com.jalsavia.android.nekoanime.ui.download.DownloadedAnimeViewModel
import com.jalsavia.android.nekoanime.ui.download.MyDownloadsViewModel
import com.jalsavia.android.nekoanime.ui.home.HomeViewModel
import com.jalsavia.android.nekoanime.ui.mine.MineScreenViewModel
import com.jalsavia.android.nekoanime.ui.player.AnimePlayViewModel
import com.jalsavia.android.nekoanime.ui.schedule.ScheduleViewModel
import com.jalsavia.android.nekoanime.ui.search.SearchViewModel
import com.jalsavia.android.nekoanime.util.NekoAnimeUpdater

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The private constructor leaves builder() as the only way in, and the caller must supply the
 * application context module before build.
 */
public class DaggerNekoAnimeApplication_HiltComponents_SingletonC private constructor() {
  public companion object {
    /**
     * JvmStatic lets Java callers invoke builder() as a plain static method on the class.
     */
    @JvmStatic
    public fun builder(): Builder = Builder()
  }

  public class Builder {
    private var applicationContextModule: ApplicationContextModule? = null

    public fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder = apply {
      // Java callers can pass null despite the Kotlin signature, so checkNotNull rejects it here
      // rather than at build time.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
    }

    public fun build(): SingletonCImpl {
      // This throws if applicationContextModule was never set, so the non-null assertion on the
      // next line cannot hit null.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule::class.java)
      return SingletonCImpl(applicationContextModule!!)
    }
  }

  public class ActivityRetainedCBuilder(val singletonCImpl: SingletonCImpl) : ActivityRetainedComponentBuilder {
    /**
     * The holder is discarded because no binding in this graph reads it, so the same builder is
     * returned for chaining.
     */
    public override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedCBuilder = this

    /**
     * Each build call returns a new retained component that shares the one singleton component.
     */
    public override fun build(): ActivityRetainedCImpl = ActivityRetainedCImpl(singletonCImpl)
  }

  public class ActivityCBuilder(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl
  ) : ActivityComponentBuilder {
    /**
     * The activity instance is not kept, since ActivityCImpl needs only its two parent components.
     */
    public override fun activity(activity: android.app.Activity): ActivityCBuilder = this

    public override fun build(): ActivityCImpl = ActivityCImpl(singletonCImpl, activityRetainedCImpl)
  }

  public class ViewModelCBuilder(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl
  ) : ViewModelComponentBuilder {
    /**
     * None of the view models here take a SavedStateHandle, so the handle is dropped.
     */
    public override fun savedStateHandle(handle: SavedStateHandle): ViewModelCBuilder = this

    public override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelCBuilder = this

    /**
     * A new ViewModelCImpl per build means its SingleCheck factory caches live only as long as
     * that instance.
     */
    public override fun build(): ViewModelCImpl = ViewModelCImpl(singletonCImpl, activityRetainedCImpl)
  }

  public class ViewModelCImpl(
    singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: ActivityRetainedCImpl
  ) : HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {
    /**
     * The nine provider fields split into six that construct a view model directly and three that
     * yield assisted factories typed as Any.
     */
    val homeViewModelProvider: Provider<HomeViewModel>

    val mainActivityViewModelProvider: Provider<MainActivityViewModel>

    val mineScreenViewModelProvider: Provider<MineScreenViewModel>

    val myDownloadsViewModelProvider: Provider<MyDownloadsViewModel>

    val scheduleViewModelProvider: Provider<ScheduleViewModel>

    val searchViewModelProvider: Provider<SearchViewModel>

    val animePlayViewModelFactoryProvider: Provider<Any>

    val categoryViewModelFactoryProvider: Provider<Any>

    val downloadedAnimeViewModelFactoryProvider: Provider<Any>

    /**
     * Ids 0 to 5 stay unwrapped, so every get builds a new view model. Ids 6 to 8 are wrapped in
     * SingleCheck, so each factory object is made once per component instance and then reused.
     */
    init {
      this.homeViewModelProvider = SwitchingProvider(singletonCImpl, 0)
      this.mainActivityViewModelProvider = SwitchingProvider(singletonCImpl, 1)
      this.mineScreenViewModelProvider = SwitchingProvider(singletonCImpl, 2)
      this.myDownloadsViewModelProvider = SwitchingProvider(singletonCImpl, 3)
      this.scheduleViewModelProvider = SwitchingProvider(singletonCImpl, 4)
      this.searchViewModelProvider = SwitchingProvider(singletonCImpl, 5)
      this.animePlayViewModelFactoryProvider = SingleCheck.provider(SwitchingProvider<Any>(singletonCImpl, 6))
      this.categoryViewModelFactoryProvider = SingleCheck.provider(SwitchingProvider<Any>(singletonCImpl, 7))
      this.downloadedAnimeViewModelFactoryProvider = SingleCheck.provider(SwitchingProvider<Any>(singletonCImpl, 8))
    }

    /**
     * The casts to Provider<ViewModel> are unchecked but erased at runtime, and each provider
     * still returns its own subtype. Six entries match the six unwrapped providers, and
     * buildOrThrow fails on a duplicate key.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> =
        LazyClassKeyMap.of(
            ImmutableMap.builderWithExpectedSize<String, javax.inject.Provider<ViewModel>>(6)
                .put("com.jalsavia.android.nekoanime.ui.home.HomeViewModel", homeViewModelProvider as Provider<ViewModel>)
                .put("com.jalsavia.android.nekoanime.ui.MainActivityViewModel", mainActivityViewModelProvider as Provider<ViewModel>)
                .put("com.jalsavia.android.nekoanime.ui.mine.MineScreenViewModel", mineScreenViewModelProvider as Provider<ViewModel>)
                .put("com.jalsavia.android.nekoanime.ui.download.MyDownloadsViewModel", myDownloadsViewModelProvider as Provider<ViewModel>)
                .put("com.jalsavia.android.nekoanime.ui.schedule.ScheduleViewModel", scheduleViewModelProvider as Provider<ViewModel>)
                .put("com.jalsavia.android.nekoanime.ui.search.SearchViewModel", searchViewModelProvider as Provider<ViewModel>)
                .buildOrThrow())

    /**
     * The map calls get() on all three factory providers when it is built. Thanks to SingleCheck,
     * repeated calls reuse the same factory objects. These view models need runtime arguments, so
     * they appear here and not in the plain map.
     */
    public override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> =
        LazyClassKeyMap.of(
            ImmutableMap.of<String, Any>(
                "com.jalsavia.android.nekoanime.ui.player.AnimePlayViewModel", animePlayViewModelFactoryProvider.get(),
                "com.jalsavia.android.nekoanime.ui.category.CategoryViewModel", categoryViewModelFactoryProvider.get(),
                "com.jalsavia.android.nekoanime.ui.download.DownloadedAnimeViewModel", downloadedAnimeViewModelFactoryProvider.get()))

    /**
     * The id selects which view model or factory to construct. For example, id 3 builds
     * MyDownloadsViewModel from the shared download helper and anime repository.
     */
    public class SwitchingProvider<T : Any>(
      val singletonCImpl: SingletonCImpl,
      val id: Int
    ) : Provider<T> {
      public override fun `get`(): T {
        // Dependencies are pulled from the singleton providers at call time, so the first
        // view-model request is what creates the repository and use-case singletons.
        if (id == 0) {
          return HomeViewModel(singletonCImpl.getFollowedAnimeUseCaseProvider.get(), singletonCImpl.animeRepositoryProvider.get()) as T
        } else if (id == 1) {
          return MainActivityViewModel(singletonCImpl.userDataRepositoryProvider.get()) as T
        } else if (id == 2) {
          // The context comes from the application context module, so it is the application
          // context, not an activity.
          return MineScreenViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.animeRepositoryProvider.get(), singletonCImpl.userDataRepositoryProvider.get(), singletonCImpl.getFollowedAnimeUseCaseProvider.get()) as T
        } else if (id == 3) {
          return MyDownloadsViewModel(singletonCImpl.animeDownloadHelperProvider.get(), singletonCImpl.animeRepositoryProvider.get()) as T
        } else if (id == 4) {
          return ScheduleViewModel(singletonCImpl.animeRepositoryProvider.get(), singletonCImpl.userDataRepositoryProvider.get()) as T
        } else if (id == 5) {
          return SearchViewModel(singletonCImpl.animeRepositoryProvider.get(), singletonCImpl.userDataRepositoryProvider.get()) as T
        } else if (id == 6) {
          // Ids 6 to 8 back the view-model factory providers
          return object : AnimePlayViewModel.Factory {
            /**
             * create reads the singleton providers on every call. Because those providers are
             * DoubleCheck-wrapped, every AnimePlayViewModel shares one repository, one user-data
             * repository and one download helper. The episode may be null and is passed through
             * unchanged.
             */
            override fun create(animeId: Int, episode: Int?) = AnimePlayViewModel(animeId, episode, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.animeRepositoryProvider.get(), singletonCImpl.userDataRepositoryProvider.get(), singletonCImpl.animeDownloadHelperProvider.get())
          } as T
        } else if (id == 7) {
          return object : CategoryViewModel.Factory {
            /**
             * The nullable type argument goes straight to the constructor with the shared
             * repository.
             */
            override fun create(type: String?) = CategoryViewModel(type, singletonCImpl.animeRepositoryProvider.get())
          } as T
        } else if (id == 8) {
          return object : DownloadedAnimeViewModel.Factory {
            /**
             * animeId is supplied by the caller, and the download helper and repository are the
             * singleton instances.
             */
            override fun create(animeId: Int) = DownloadedAnimeViewModel(animeId, singletonCImpl.animeDownloadHelperProvider.get(), singletonCImpl.animeRepositoryProvider.get())
          } as T
        } else {
          // This is reached only if a provider is built with an id outside 0 to 8.
          throw AssertionError(id)
        }
      }
    }
  }

  /**
   * Covers the scope that survives configuration changes and owns the retained lifecycle object
   * for that scope.
   */
  public class ActivityRetainedCImpl(
    val singletonCImpl: SingletonCImpl
  ) : ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityRetainedComponent, GeneratedComponent {
    /**
     * The self-reference lets child builders receive this component under the same name the other
     * classes use.
     */
    val activityRetainedCImpl: ActivityRetainedCImpl = this

    val provideActivityRetainedLifecycleProvider: Provider<Any>

    init {
      // DoubleCheck makes getActivityRetainedLifecycle return the same RetainedLifecycleImpl on
      // every call for this component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(SwitchingProvider<Any>())
    }

    /**
     * Each call creates a fresh builder, but every activity component it yields shares this
     * retained component.
     */
    public override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityCBuilder(singletonCImpl, activityRetainedCImpl)

    public override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
        provideActivityRetainedLifecycleProvider.get() as ActivityRetainedLifecycle

    /**
     * There is only one binding in this scope, so the provider needs no id and always returns a
     * new RetainedLifecycleImpl before DoubleCheck caches it.
     */
    public class SwitchingProvider<T : Any> : Provider<T> {
      public override fun `get`(): T {
        return RetainedLifecycleImpl() as T
      }
    }
  }

  public class ActivityCImpl(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl
  ) : MainActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, ActivityComponent, GeneratedComponent {
    /**
     * This is field injection. The updater comes from a DoubleCheck provider, so every
     * MainActivity instance receives the same NekoAnimeUpdater.
     */
    public override fun injectMainActivity(mainActivity: MainActivity) {
      mainActivity.nekoAnimeUpdater = singletonCImpl.nekoAnimeUpdaterProvider.get()
    }

    /**
     * The key set is paired with a view-model component builder, so the default factory can tell
     * which classes to route through Hilt and then build a component for each request.
     */
    public override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder())

    /**
     * A new builder is returned per call, and both parents are carried down so view models can
     * reach the singleton providers.
     */
    public override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)

    /**
     * Lists all nine Hilt view models: the six plain ones and the three assisted ones. A class
     * absent here would not be routed through the view-model component.
     */
    public override fun getViewModelKeys(): Map<Class<*>, Boolean> =
        LazyClassKeyMap.of(
            ImmutableMap.builderWithExpectedSize<String, Boolean>(9)
                .put("com.jalsavia.android.nekoanime.ui.player.AnimePlayViewModel", true)
                .put("com.jalsavia.android.nekoanime.ui.category.CategoryViewModel", true)
                .put("com.jalsavia.android.nekoanime.ui.download.DownloadedAnimeViewModel", true)
                .put("com.jalsavia.android.nekoanime.ui.home.HomeViewModel", true)
                .put("com.jalsavia.android.nekoanime.ui.MainActivityViewModel", true)
                .put("com.jalsavia.android.nekoanime.ui.mine.MineScreenViewModel", true)
                .put("com.jalsavia.android.nekoanime.ui.download.MyDownloadsViewModel", true)
                .put("com.jalsavia.android.nekoanime.ui.schedule.ScheduleViewModel", true)
                .put("com.jalsavia.android.nekoanime.ui.search.SearchViewModel", true)
                .buildOrThrow())
  }

  /**
   * Holds the application-wide providers. Each field is DoubleCheck-wrapped, so each binding is
   * created at most once per SingletonCImpl.
   */
  public class SingletonCImpl(
    val applicationContextModule: ApplicationContextModule
  ) : NekoAnimeApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * The self-reference is passed to each SwitchingProvider so its branches can read sibling
     * providers.
     */
    val singletonCImpl: SingletonCImpl = this

    /**
     * One client is shared by the updater, the repository, the data fetcher and the download
     * helper.
     */
    val okHttpClientProvider: Provider<OkHttpClient>

    val nekoAnimeUpdaterProvider: Provider<NekoAnimeUpdater>

    /**
     * DataStore allows only one active instance per file in a process, and DoubleCheck keeps this
     * to a single instance within this component.
     */
    val dataStoreProvider: Provider<DataStore<UserDataProto>>

    val userDataSourceProvider: Provider<UserDataSource>

    val userDataRepositoryProvider: Provider<UserDataRepository>

    /**
     * The database is built once here, and the DAO and source of truth below are derived from it.
     */
    val animeDatabaseProvider: Provider<AnimeDatabase>

    val animeDaoProvider: Provider<AnimeDao_Impl>

    val animeSourceOfTruthProvider: Provider<AnimeSourceOfTruth>

    val animeDataValidatorProvider: Provider<AnimeDataValidator>

    val animeDataFetcherProvider: Provider<AnimeDataFetcher>

    val animeRepositoryProvider: Provider<AnimeRepository>

    val getFollowedAnimeUseCaseProvider: Provider<GetFollowedAnimeUseCase>

    val animeDownloadHelperProvider: Provider<AnimeDownloadHelper>

    /**
     * The ids do not follow field order; for example, the client is assigned first but has id 1.
     * That is harmless because no provider calls get during construction.
     */
    init {
      this.okHttpClientProvider = DoubleCheck.provider(SwitchingProvider<OkHttpClient>(singletonCImpl, 1))
      this.nekoAnimeUpdaterProvider = DoubleCheck.provider(SwitchingProvider<NekoAnimeUpdater>(singletonCImpl, 0))
      this.dataStoreProvider = DoubleCheck.provider(SwitchingProvider<DataStore<UserDataProto>>(singletonCImpl, 5))
      this.userDataSourceProvider = DoubleCheck.provider(SwitchingProvider<UserDataSource>(singletonCImpl, 4))
      this.userDataRepositoryProvider = DoubleCheck.provider(SwitchingProvider<UserDataRepository>(singletonCImpl, 3))
      this.animeDatabaseProvider = DoubleCheck.provider(SwitchingProvider<AnimeDatabase>(singletonCImpl, 9))
      this.animeDaoProvider = DoubleCheck.provider(SwitchingProvider<AnimeDao_Impl>(singletonCImpl, 8))
      this.animeSourceOfTruthProvider = DoubleCheck.provider(SwitchingProvider<AnimeSourceOfTruth>(singletonCImpl, 7))
      this.animeDataValidatorProvider = DoubleCheck.provider(SwitchingProvider<AnimeDataValidator>(singletonCImpl, 10))
      this.animeDataFetcherProvider = DoubleCheck.provider(SwitchingProvider<AnimeDataFetcher>(singletonCImpl, 11))
      this.animeRepositoryProvider = DoubleCheck.provider(SwitchingProvider<AnimeRepository>(singletonCImpl, 6))
      this.getFollowedAnimeUseCaseProvider = DoubleCheck.provider(SwitchingProvider<GetFollowedAnimeUseCase>(singletonCImpl, 2))
      this.animeDownloadHelperProvider = DoubleCheck.provider(SwitchingProvider<AnimeDownloadHelper>(singletonCImpl, 12))
    }

    /**
     * The body is empty because the application class receives no injected members from this
     * graph.
     */
    public override fun injectNekoAnimeApplication(nekoAnimeApplication: NekoAnimeApplication) {}

    /**
     * Each call creates a new retained-component builder tied to this singleton.
     */
    public override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedCBuilder(singletonCImpl)

    /**
     * Dispatches on ids 0 to 12. For example, id 6 resolves the source of truth, validator and
     * fetcher before constructing AnimeRepository.
     */
    public class SwitchingProvider<T : Any>(
      val singletonCImpl: SingletonCImpl,
      val id: Int
    ) : Provider<T> {
      public override fun `get`(): T {
        if (id == 0) {
          // This requires the shared client, so the first get builds the OkHttpClient if it does
          // not exist yet.
          return NekoAnimeUpdater(singletonCImpl.okHttpClientProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)) as T
        } else if (id == 1) {
          // The response cache lives under cacheDir/http_cache and is capped at 10L * 1024 * 1024
          // = 10,485,760 bytes. ErrorHandlerInterceptor is added as an application interceptor, so
          // it sees every call made through this client.
          return OkHttpClient.Builder()
              .cache(Cache(File(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule).cacheDir, "http_cache"), 10L * 1024 * 1024))
              .addInterceptor(ErrorHandlerInterceptor)
              .build() as T
        } else if (id == 2) {
          // The use case combines the anime repository with user data, and both are the singleton
          // instances.
          return GetFollowedAnimeUseCase(singletonCImpl.animeRepositoryProvider.get(), singletonCImpl.userDataRepositoryProvider.get()) as T
        } else if (id == 3) {
          // This is the top of the chain that goes DataStore, then UserDataSource, then
          // UserDataRepository, each resolved through its own cached provider.
          return UserDataRepository(singletonCImpl.userDataSourceProvider.get()) as T
        } else if (id == 4) {
          return UserDataSource(singletonCImpl.dataStoreProvider.get()) as T
        } else if (id == 5) {
          // The context is captured once so the file lambda below can resolve the path when
          // DataStore first needs it.
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
          // SupervisorJob keeps one failed child coroutine from cancelling the whole scope, and
          // Dispatchers.IO keeps file work off the main thread. Nothing here cancels the scope.
          // dataStoreFile places user_data.pb under the app's files/datastore directory.
          return DataStoreFactory.create(
              serializer = UserDataSerializer(),
              scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
          ) { context.dataStoreFile("user_data.pb") } as T
        } else if (id == 6) {
          // The repository gets its own RequestService around the shared client. This is a
          // separate RequestService object from the one inside AnimeDataFetcher, although both
          // wrap the same OkHttpClient.
          return AnimeRepository(singletonCImpl.animeSourceOfTruthProvider.get(), singletonCImpl.animeDataValidatorProvider.get(), singletonCImpl.animeDataFetcherProvider.get(), RequestService(singletonCImpl.okHttpClientProvider.get())) as T
        } else if (id == 7) {
          // The source of truth depends on the DAO, which in turn forces the database to be built.
          return AnimeSourceOfTruth(singletonCImpl.animeDaoProvider.get()) as T
        } else if (id == 8) {
          // The DAO is taken from the cached database instance, so every DAO request shares one
          // Room database.
          return singletonCImpl.animeDatabaseProvider.get().animeDao() as T
        } else if (id == 9) {
          // The database file is named anime-database, and the builder adds no further options
          // before build.
          return Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), AnimeDatabase::class.java, "anime-database").build() as T
        } else if (id == 10) {
          // The validator has no dependencies, but DoubleCheck still keeps a single instance.
          return AnimeDataValidator() as T
        } else if (id == 11) {
          // The fetcher wraps the shared client in a new RequestService instance.
          return AnimeDataFetcher(RequestService(singletonCImpl.okHttpClientProvider.get())) as T
        } else if (id == 12) {
          // The download helper uses the application context, the repository and the shared
          // client, so downloads share the HTTP cache and interceptor configured for id 1.
          return AnimeDownloadHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.animeRepositoryProvider.get(), singletonCImpl.okHttpClientProvider.get()) as T
        } else {
          // This is reached only if a provider is built with an id outside 0 to 12.
          throw AssertionError(id)
        }
      }
    }
  }
}
