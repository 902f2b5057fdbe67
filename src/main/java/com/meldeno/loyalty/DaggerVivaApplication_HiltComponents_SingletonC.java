/*
 * Builds and holds the app's dependency graph for Hilt. A root component keeps one lazily built,
 * cached instance each of the network, Firebase, sign-in, preferences and user-state objects.
 * Nested components for retained activity scope, activities, fragments, views, services and view
 * models reach back to it through their singletonC reference. Construction runs from Builder.build
 * through the constructor into initialize, which must assign every root provider before anything
 * asks for one. Activity components inject fields from those shared objects, while the view-model
 * component builds a new view model and new repositories on each request and feeds them the shared
 * ApiService, LoggedInUser and Firebase objects.
 */
package com.meldeno.loyalty;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.meldeno.loyalty.activity.AllVivaStoresActivity;
import com.meldeno.loyalty.activity.AllVivaStoresActivity_MembersInjector;
import com.meldeno.loyalty.activity.CouponDetailsActivity;
import com.meldeno.loyalty.activity.CouponDetailsActivity_MembersInjector;
import com.meldeno.loyalty.activity.MainActivity;
import com.meldeno.loyalty.activity.MainActivity_MembersInjector;
import com.meldeno.loyalty.activity.SplashActivity;
import com.meldeno.loyalty.activity.SplashActivity_MembersInjector;
import com.meldeno.loyalty.activity.StoreFinderActivity;
import com.meldeno.loyalty.activity.VivaNavHostActivity;
import com.meldeno.loyalty.activity.VivaNavHostActivity_MembersInjector;
import com.meldeno.loyalty.di.FireBaseModule;
import com.meldeno.loyalty.di.FireBaseModule_ProvideFacebookManagerFactory;
import com.meldeno.loyalty.di.FireBaseModule_ProvideFireBaseAuthFactory;
import com.meldeno.loyalty.di.FireBaseModule_ProvideFireBaseMessageFactory;
import com.meldeno.loyalty.di.FireBaseModule_ProvideGoogleClientFactory;
import com.meldeno.loyalty.di.FireBaseModule_ProvideGsoFactory;
import com.meldeno.loyalty.di.FireBaseModule_ProvideUserStateManagerFactory;
import com.meldeno.loyalty.di.NetworkModule;
import com.meldeno.loyalty.di.NetworkModule_ProvideApiServiceFactory;
import com.meldeno.loyalty.di.NetworkModule_ProvideBaseUrlFactory;
import com.meldeno.loyalty.di.NetworkModule_ProvideGsonBuilderFactory;
import com.meldeno.loyalty.di.NetworkModule_ProvideOkHttpClientFactory;
import com.meldeno.loyalty.di.NetworkModule_ProvideRetrofitFactory;
import com.meldeno.loyalty.di.NetworkModule_ProvideUserStateManagerFactory;
import com.meldeno.loyalty.di.SharedPreferencesModule;
import com.meldeno.loyalty.di.SharedPreferencesModule_ProvideSharedPreferenceFactory;
import com.meldeno.loyalty.fragment.StoreInfoFragment;
import com.meldeno.loyalty.manager.ConnectivityManager;
import com.meldeno.loyalty.model.LoggedInUser;
import com.meldeno.loyalty.network.ApiService;
import com.meldeno.loyalty.repository.AuthRepository;
import com.meldeno.loyalty.repository.StoreLocationRepository;
import com.meldeno.loyalty.repository.UserPointsRepository;
import com.meldeno.loyalty.viewmodel.AccountViewModel;
import com.meldeno.loyalty.viewmodel.AccountViewModel_Factory;
import com.meldeno.loyalty.viewmodel.AccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.meldeno.loyalty.viewmodel.AccountViewModel_MembersInjector;
import com.meldeno.loyalty.viewmodel.CouponReceiptViewModel;
import com.meldeno.loyalty.viewmodel.CouponReceiptViewModel_HiltModules_KeyModule_ProvideFactory;
import com.meldeno.loyalty.viewmodel.StoreInfoViewModel;
import com.meldeno.loyalty.viewmodel.StoreInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel;
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel_Factory;
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component that fills in the abstract VivaApplication_HiltComponents.SingletonC contract;
 * every other component here is created from it and keeps a reference back to it.
 */
public final class DaggerVivaApplication_HiltComponents_SingletonC extends VivaApplication_HiltComponents.SingletonC {
  /**
   * The only module Builder.build insists on; it supplies the Context passed into the
   * connectivity, sign-in options and preferences bindings, and the Application passed to
   * view-model factories.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Alias of this that is handed to every nested builder, component and SwitchingProvider so they
   * can read the root providers and module fields.
   */
  private final DaggerVivaApplication_HiltComponents_SingletonC singletonC = this;

  /**
   * Each provider field from here on is assigned once in initialize and wrapped in DoubleCheck, so
   * its first get() builds the object and every later get() returns that same instance for the
   * life of this component.
   */
  private Provider<ApiService> provideApiServiceProvider;

  private Provider<CallbackManager> provideFacebookManagerProvider;

  private Provider<FirebaseAuth> provideFireBaseAuthProvider;

  private Provider<FirebaseMessaging> provideFireBaseMessageProvider;

  private Provider<GoogleSignInClient> provideGoogleClientProvider;

  private Provider<GoogleSignInOptions> provideGsoProvider;

  private Provider<Gson> provideGsonBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<SharedPreferences> provideSharedPreferenceProvider;

  /**
   * The one LoggedInUser shared by every activity, repository and view model built from this
   * component; despite the provider's name it returns LoggedInUser, filled by switch case 0.
   */
  private Provider<LoggedInUser> provideUserStateManagerProvider;

  /**
   * The app's own com.meldeno.loyalty.manager.ConnectivityManager, not the Android platform class
   * of the same simple name.
   */
  private Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Module objects are kept because SwitchingProvider and the private helper methods read them on
   * each first build, long after the constructor has returned.
   */
  private final FireBaseModule fireBaseModule;

  private final NetworkModule networkModule;

  private final SharedPreferencesModule sharedPreferencesModule;

  /**
   * Only Builder.build calls this, and always with all four modules non-null. The module fields
   * are set before initialize and before the constructor returns, so any later provider get()
   * finds both the modules and the providers in place.
   */
  private DaggerVivaApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam,
      FireBaseModule fireBaseModuleParam, NetworkModule networkModuleParam,
      SharedPreferencesModule sharedPreferencesModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.fireBaseModule = fireBaseModuleParam;
    this.networkModule = networkModuleParam;
    this.sharedPreferencesModule = sharedPreferencesModuleParam;
    initialize(applicationContextModuleParam, fireBaseModuleParam, networkModuleParam, sharedPreferencesModuleParam);

  }

  /**
   * Entry point: the caller must set applicationContextModule before build; the other three
   * modules are optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new instance on every call; the rest of the app sees a single one only because this
   * is reached solely through the DoubleCheck-wrapped provider with id 1. The factory called here
   * is named for a user state manager but returns the ConnectivityManager.
   */
  private ConnectivityManager connectivityManager() {
    return NetworkModule_ProvideUserStateManagerFactory.provideUserStateManager(networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Builds new options from the application Context on each call; the cached copy comes from case
   * 4 behind provideGsoProvider.
   */
  private GoogleSignInOptions googleSignInOptions() {
    return FireBaseModule_ProvideGsoFactory.provideGso(fireBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Takes the options from provideGsoProvider rather than calling googleSignInOptions(), so the
   * client and any other user of the options share one GoogleSignInOptions object. This depends on
   * initialize having assigned provideGsoProvider.
   */
  private GoogleSignInClient googleSignInClient() {
    return FireBaseModule_ProvideGoogleClientFactory.provideGoogleClient(fireBaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideGsoProvider.get());
  }

  /**
   * Combines the cached OkHttpClient (id 8) and Gson (id 9) with a base URL read from
   * NetworkModule at call time. Because this runs only through the cached id 7 provider, the base
   * URL is read once per component. Tracing the first ApiService request: id 6 calls apiService(),
   * which asks id 7, which runs this method and asks ids 8 and 9.
   */
  private Retrofit retrofit() {
    return NetworkModule_ProvideRetrofitFactory.provideRetrofit(networkModule, provideOkHttpClientProvider.get(), provideGsonBuilderProvider.get(), NetworkModule_ProvideBaseUrlFactory.provideBaseUrl(networkModule));
  }

  /**
   * The ApiService sits on the cached Retrofit, so every repository that receives it shares one
   * HTTP stack.
   */
  private ApiService apiService() {
    return NetworkModule_ProvideApiServiceFactory.provideApiService(networkModule, provideRetrofitProvider.get());
  }

  /**
   * Asks the module for preferences using the application Context; cached behind id 10.
   */
  private SharedPreferences sharedPreferences() {
    return SharedPreferencesModule_ProvideSharedPreferenceFactory.provideSharedPreference(sharedPreferencesModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Only wires providers; nothing is built until a get() call. Each SwitchingProvider id must
   * match its case in SwitchingProvider.get and the type parameter on the same line. Where one
   * binding reads another, the dependency is assigned first, though laziness means all that is
   * strictly required is that every field is set before the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final FireBaseModule fireBaseModuleParam, final NetworkModule networkModuleParam,
      final SharedPreferencesModule sharedPreferencesModuleParam) {
    this.provideUserStateManagerProvider = DoubleCheck.provider(new SwitchingProvider<LoggedInUser>(singletonC, 0));
    this.connectivityManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityManager>(singletonC, 1));
    this.provideFireBaseAuthProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAuth>(singletonC, 2));
    // Options (id 4) are assigned ahead of the client (id 3), whose build reads
    // provideGsoProvider.
    this.provideGsoProvider = DoubleCheck.provider(new SwitchingProvider<GoogleSignInOptions>(singletonC, 4));
    this.provideGoogleClientProvider = DoubleCheck.provider(new SwitchingProvider<GoogleSignInClient>(singletonC, 3));
    this.provideFacebookManagerProvider = DoubleCheck.provider(new SwitchingProvider<CallbackManager>(singletonC, 5));
    // OkHttpClient (id 8) and Gson (id 9) come before Retrofit (id 7), which comes before
    // ApiService (id 6), following the chain retrofit() and apiService() walk.
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 8));
    this.provideGsonBuilderProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonC, 9));
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonC, 7));
    this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonC, 6));
    this.provideSharedPreferenceProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonC, 10));
    this.provideFireBaseMessageProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseMessaging>(singletonC, 11));
  }

  /**
   * The application class receives no injected fields from this component.
   */
  @Override
  public void injectVivaApplication(VivaApplication vivaApplication) {
  }

  /**
   * Each call returns a new builder, and each build of it yields a separate ActivityRetainedCImpl
   * with its own lifecycle instance.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * The returned builder needs a Service set through service() before build succeeds.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * One class serves all twelve root bindings, chosen by id. get() builds a new object on every
   * call; single instances come only from the DoubleCheck wrapper in initialize, so an unwrapped
   * SwitchingProvider would build duplicates.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    /**
     * Selects the binding; valid values are 0 through 11.
     */
    private final int id;

    SwitchingProvider(DaggerVivaApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    /**
     * The unchecked cast is correct only because initialize pairs each id with the matching type
     * parameter; a mismatch would surface as a ClassCastException where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // com.meldeno.loyalty.model.LoggedInUser 
        // The LoggedInUser comes from the Firebase module without any Context argument.
        return (T) FireBaseModule_ProvideUserStateManagerFactory.provideUserStateManager(singletonC.fireBaseModule);

        case 1: // com.meldeno.loyalty.manager.ConnectivityManager 
        return (T) singletonC.connectivityManager();

        case 2: // com.google.firebase.auth.FirebaseAuth 
        return (T) FireBaseModule_ProvideFireBaseAuthFactory.provideFireBaseAuth(singletonC.fireBaseModule);

        case 3: // com.google.android.gms.auth.api.signin.GoogleSignInClient 
        return (T) singletonC.googleSignInClient();

        case 4: // com.google.android.gms.auth.api.signin.GoogleSignInOptions 
        return (T) singletonC.googleSignInOptions();

        case 5: // com.facebook.CallbackManager 
        return (T) FireBaseModule_ProvideFacebookManagerFactory.provideFacebookManager(singletonC.fireBaseModule);

        case 6: // com.meldeno.loyalty.network.ApiService 
        return (T) singletonC.apiService();

        case 7: // retrofit2.Retrofit 
        return (T) singletonC.retrofit();

        case 8: // okhttp3.OkHttpClient 
        return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonC.networkModule);

        case 9: // com.google.gson.Gson 
        return (T) NetworkModule_ProvideGsonBuilderFactory.provideGsonBuilder(singletonC.networkModule);

        case 10: // android.content.SharedPreferences 
        return (T) singletonC.sharedPreferences();

        case 11: // com.google.firebase.messaging.FirebaseMessaging 
        return (T) FireBaseModule_ProvideFireBaseMessageFactory.provideFireBaseMessage(singletonC.fireBaseModule);

        // Reached only if a SwitchingProvider was created with an id outside 0 to 11; the
        // AssertionError carries that id.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Needs no inputs beyond the root component, so build can be called at once.
   */
  private static final class ActivityRetainedCBuilder implements VivaApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerVivaApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public VivaApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Builder for a service-scoped component; the service must be set through service() before
   * build.
   */
  private static final class ServiceCBuilder implements VivaApplication_HiltComponents.ServiceC.Builder {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerVivaApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Preconditions.checkNotNull rejects a null service with a NullPointerException at once,
      // instead of failing later in build.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public VivaApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Builder for views inside a fragment; it carries the root, retained, activity and fragment
   * components down so the view component can reach all of them.
   */
  private static final class ViewWithFragmentCBuilder implements VivaApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public VivaApplication_HiltComponents.ViewWithFragmentC build() {
      // Fails with IllegalStateException when view() was not called; a null view was already
      // rejected in view().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for fragment components, created by an activity component and bound to that activity's
   * retained component.
   */
  private static final class FragmentCBuilder implements VivaApplication_HiltComponents.FragmentC.Builder {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public VivaApplication_HiltComponents.FragmentC build() {
      // Requires fragment() to have been called with a non-null fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for views tied to an activity component alone; unlike ViewWithFragmentCBuilder, no
   * fragment component is passed.
   */
  private static final class ViewCBuilder implements VivaApplication_HiltComponents.ViewC.Builder {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public VivaApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builder for activity components, created from a retained component so every activity component
   * below it shares that retained component.
   */
  private static final class ActivityCBuilder implements VivaApplication_HiltComponents.ActivityC.Builder {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public VivaApplication_HiltComponents.ActivityC build() {
      // Requires activity() to have been called with a non-null activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for view-model components; a SavedStateHandle is required, and each build makes a new
   * ViewModelCImpl.
   */
  private static final class ViewModelCBuilder implements VivaApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public VivaApplication_HiltComponents.ViewModelC build() {
      // Throws IllegalStateException when savedStateHandle() was never called.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Per-activity component: it injects activity fields from the root's cached providers and
   * creates fragment, view and view-model builders bound to the same retained component.
   */
  private static final class ActivityCImpl extends VivaApplication_HiltComponents.ActivityC {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Builds a new factory on each call from the Application, the four view-model keys and a new
     * ViewModelCBuilder. That builder is tied to this activity's retained component, so view
     * models requested through it get a ViewModelCImpl that carries it.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Four keys, one per view model; they must name the same classes as the string keys in
      // ViewModelCImpl.getHiltViewModelMap so that a key lookup finds a provider.
      return SetBuilder.<String>newSetBuilder(4).add(AccountViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CouponReceiptViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(StoreInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(VivaBaseViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder on each call, bound to the same retained component as this activity.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each public inject method forwards to a private helper that sets the fields and returns the
     * instance.
     */
    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashActivity2(splashActivity);
    }

    @Override
    public void injectVivaNavHostActivity(VivaNavHostActivity vivaNavHostActivity) {
      injectVivaNavHostActivity2(vivaNavHostActivity);
    }

    @Override
    public void injectAllVivaStoresActivity(AllVivaStoresActivity allVivaStoresActivity) {
      injectAllVivaStoresActivity2(allVivaStoresActivity);
    }

    @Override
    public void injectCouponDetailsActivity(CouponDetailsActivity couponDetailsActivity) {
      injectCouponDetailsActivity2(couponDetailsActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * StoreFinderActivity receives no fields from this component.
     */
    @Override
    public void injectStoreFinderActivity(StoreFinderActivity storeFinderActivity) {
    }

    /**
     * Both values come from cached root providers, so the splash screen sees the same FirebaseAuth
     * and ConnectivityManager objects as the other activities.
     */
    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      SplashActivity_MembersInjector.injectAuth(instance, singletonC.provideFireBaseAuthProvider.get());
      SplashActivity_MembersInjector.injectConnectivityManager(instance, singletonC.connectivityManagerProvider.get());
      return instance;
    }

    /**
     * Adds the shared LoggedInUser to the Firebase and connectivity objects.
     */
    private VivaNavHostActivity injectVivaNavHostActivity2(VivaNavHostActivity instance) {
      VivaNavHostActivity_MembersInjector.injectFirebaseAuth(instance, singletonC.provideFireBaseAuthProvider.get());
      VivaNavHostActivity_MembersInjector.injectLoggedInUser(instance, singletonC.provideUserStateManagerProvider.get());
      VivaNavHostActivity_MembersInjector.injectConnectivityManager(instance, singletonC.connectivityManagerProvider.get());
      return instance;
    }

    /**
     * The store list receives the user and connectivity objects but no FirebaseAuth.
     */
    private AllVivaStoresActivity injectAllVivaStoresActivity2(AllVivaStoresActivity instance) {
      AllVivaStoresActivity_MembersInjector.injectLoggedInUser(instance, singletonC.provideUserStateManagerProvider.get());
      AllVivaStoresActivity_MembersInjector.injectConnectivityManager(instance, singletonC.connectivityManagerProvider.get());
      return instance;
    }

    /**
     * Same two shared fields as the store list.
     */
    private CouponDetailsActivity injectCouponDetailsActivity2(CouponDetailsActivity instance) {
      CouponDetailsActivity_MembersInjector.injectLoggedInUser(instance, singletonC.provideUserStateManagerProvider.get());
      CouponDetailsActivity_MembersInjector.injectConnectivityManager(instance, singletonC.connectivityManagerProvider.get());
      return instance;
    }

    /**
     * The first provideGoogleClientProvider.get() builds the options (id 4) and then the client
     * (id 3); later activities reuse both. The Facebook CallbackManager is also a single shared
     * instance.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectFirebaseAuth(instance, singletonC.provideFireBaseAuthProvider.get());
      MainActivity_MembersInjector.injectGoogleSignInClient(instance, singletonC.provideGoogleClientProvider.get());
      MainActivity_MembersInjector.injectFacebookSignInClient(instance, singletonC.provideFacebookManagerProvider.get());
      MainActivity_MembersInjector.injectConnectivityManager(instance, singletonC.connectivityManagerProvider.get());
      return instance;
    }
  }

  /**
   * Per-fragment component; it keeps its parent activity and retained components so child view
   * builders can pass them on.
   */
  private static final class FragmentCImpl extends VivaApplication_HiltComponents.FragmentC {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments do not keep their own key set; each call returns a new factory built by the
      // parent activity component.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component along with its parents so views inside the fragment are
      // bound to it.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectStoreInfoFragment(StoreInfoFragment storeInfoFragment) {
    }
  }

  /**
   * Component for activity-bound views; it declares no inject methods and only keeps its parent
   * components.
   */
  private static final class ViewCImpl extends VivaApplication_HiltComponents.ViewC {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Component for views inside a fragment; like ViewCImpl it declares no inject methods and only
   * keeps its parents.
   */
  private static final class ViewWithFragmentCImpl extends VivaApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * One instance per ViewModelCBuilder.build. Its providers are plain SwitchingProviders with no
   * DoubleCheck, so each get() builds a new view model with new repositories, while the objects
   * those receive come from the root's cached providers.
   */
  private static final class ViewModelCImpl extends VivaApplication_HiltComponents.ViewModelC {

    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<CouponReceiptViewModel> couponReceiptViewModelProvider;

    private Provider<StoreInfoViewModel> storeInfoViewModelProvider;

    private Provider<VivaBaseViewModel> vivaBaseViewModelProvider;

    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }
    /**
     * A new AuthRepository on each call, so AccountViewModel and VivaBaseViewModel each own one,
     * yet both share the same FirebaseAuth, ApiService, LoggedInUser and SharedPreferences.
     */
    private AuthRepository authRepository() {
      return new AuthRepository(singletonC.provideFireBaseAuthProvider.get(), singletonC.provideApiServiceProvider.get(), singletonC.provideUserStateManagerProvider.get(), singletonC.provideSharedPreferenceProvider.get());
    }

    private AccountViewModel accountViewModel() {
      // The constructor receives the repository and LoggedInUser; the Firebase and preference
      // fields are set afterwards by injectAccountViewModel, so they are still unset while the
      // constructor runs.
      return injectAccountViewModel(AccountViewModel_Factory.newInstance(authRepository(), singletonC.provideUserStateManagerProvider.get()));
    }

    /**
     * New per call; CouponReceiptViewModel and VivaBaseViewModel each get their own instance over
     * the shared ApiService and LoggedInUser.
     */
    private UserPointsRepository userPointsRepository() {
      return new UserPointsRepository(singletonC.provideApiServiceProvider.get(), singletonC.provideUserStateManagerProvider.get());
    }

    private CouponReceiptViewModel couponReceiptViewModel() {
      return new CouponReceiptViewModel(userPointsRepository());
    }

    /**
     * New per call, built over the shared ApiService and LoggedInUser.
     */
    private StoreLocationRepository storeLocationRepository() {
      return new StoreLocationRepository(singletonC.provideApiServiceProvider.get(), singletonC.provideUserStateManagerProvider.get());
    }

    private StoreInfoViewModel storeInfoViewModel() {
      return new StoreInfoViewModel(storeLocationRepository());
    }

    private VivaBaseViewModel vivaBaseViewModel() {
      // Argument order is LoggedInUser, AuthRepository, then UserPointsRepository; field injection
      // of Firebase and preferences follows construction.
      return injectVivaBaseViewModel(VivaBaseViewModel_Factory.newInstance(singletonC.provideUserStateManagerProvider.get(), authRepository(), userPointsRepository()));
    }

    /**
     * Ids 0 to 3 must match the cases in the nested SwitchingProvider.get. Passing viewModelCImpl
     * lets each provider call back into this component's private builder methods.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.accountViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.couponReceiptViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.storeInfoViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.vivaBaseViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
    }

    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names, so renaming or moving a view model means changing
      // its string here to match its entry in ActivityCImpl.getViewModelKeys. Each provider is
      // cast to raw Provider to fit the Provider<ViewModel> value type, and a new map is built on
      // each call.
      return MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(4).put("com.meldeno.loyalty.viewmodel.AccountViewModel", ((Provider) accountViewModelProvider)).put("com.meldeno.loyalty.viewmodel.CouponReceiptViewModel", ((Provider) couponReceiptViewModelProvider)).put("com.meldeno.loyalty.viewmodel.StoreInfoViewModel", ((Provider) storeInfoViewModelProvider)).put("com.meldeno.loyalty.viewmodel.VivaBaseViewModel", ((Provider) vivaBaseViewModelProvider)).build();
    }

    /**
     * Sets three fields after construction: FirebaseAuth, FirebaseMessaging and SharedPreferences,
     * all from cached root providers.
     */
    private AccountViewModel injectAccountViewModel(AccountViewModel instance) {
      AccountViewModel_MembersInjector.injectFirebaseAuth(instance, singletonC.provideFireBaseAuthProvider.get());
      AccountViewModel_MembersInjector.injectFirebaseMessaging(instance, singletonC.provideFireBaseMessageProvider.get());
      AccountViewModel_MembersInjector.injectSharedPreferences(instance, singletonC.provideSharedPreferenceProvider.get());
      return instance;
    }

    /**
     * Sets the same three shared fields as injectAccountViewModel.
     */
    private VivaBaseViewModel injectVivaBaseViewModel(VivaBaseViewModel instance) {
      VivaBaseViewModel_MembersInjector.injectFirebaseAuth(instance, singletonC.provideFireBaseAuthProvider.get());
      VivaBaseViewModel_MembersInjector.injectFirebaseMessaging(instance, singletonC.provideFireBaseMessageProvider.get());
      VivaBaseViewModel_MembersInjector.injectSharedPreferences(instance, singletonC.provideSharedPreferenceProvider.get());
      return instance;
    }

    /**
     * Dispatches ids 0 to 3 to this component's view-model builders; with no caching wrapper, each
     * get() yields a new view model.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.meldeno.loyalty.viewmodel.AccountViewModel 
          return (T) viewModelCImpl.accountViewModel();

          case 1: // com.meldeno.loyalty.viewmodel.CouponReceiptViewModel 
          return (T) viewModelCImpl.couponReceiptViewModel();

          case 2: // com.meldeno.loyalty.viewmodel.StoreInfoViewModel 
          return (T) viewModelCImpl.storeInfoViewModel();

          case 3: // com.meldeno.loyalty.viewmodel.VivaBaseViewModel 
          return (T) viewModelCImpl.vivaBaseViewModel();

          // Reached only for an id outside 0 to 3.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One per retainedComponentBuilder().build(). Activity components built from it share it, and
   * view-model components built through those activities carry it too.
   */
  private static final class ActivityRetainedCImpl extends VivaApplication_HiltComponents.ActivityRetainedC {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerVivaApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Wrapped in DoubleCheck so getActivityRetainedLifecycle returns the same object on every
      // call for this retained component.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity built from this retained component gets its own ActivityCImpl, but all of
      // them point at this one retained component.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle object and later calls reuse it.
      return lifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Creates a new lifecycle object each time; the single instance comes from the
          // DoubleCheck wrapper in initialize.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Only id 0 exists here; any other id ends up in this AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component with no inject methods; the constructor does not keep the Service it is
   * given.
   */
  private static final class ServiceCImpl extends VivaApplication_HiltComponents.ServiceC {
    private final DaggerVivaApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerVivaApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }
  }

  /**
   * Collects modules before the root component exists; only applicationContextModule must be
   * supplied.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private FireBaseModule fireBaseModule;

    private NetworkModule networkModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private Builder() {
    }

    /**
     * Each setter rejects null with a NullPointerException; calling one twice keeps the later
     * module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder fireBaseModule(FireBaseModule fireBaseModule) {
      this.fireBaseModule = Preconditions.checkNotNull(fireBaseModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    /**
     * Throws IllegalStateException when applicationContextModule was never set; the other three
     * modules fall back to no-argument instances. For example,
     * builder().applicationContextModule(m).build() yields a component holding m plus a new
     * FireBaseModule, NetworkModule and SharedPreferencesModule.
     */
    public VivaApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (fireBaseModule == null) {
        this.fireBaseModule = new FireBaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      // Calling build again on the same Builder yields a separate component with fresh DoubleCheck
      // providers, so its singletons are not shared with the first component even though the
      // module objects are.
      return new DaggerVivaApplication_HiltComponents_SingletonC(applicationContextModule, fireBaseModule, networkModule, sharedPreferencesModule);
    }
  }
}
