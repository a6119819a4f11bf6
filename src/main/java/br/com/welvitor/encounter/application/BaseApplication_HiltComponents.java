/*
 * Declares the application's dependency-injection component tree as Dagger components and
 * subcomponents. SingletonC is the root and, through builder modules, owns ActivityRetainedC and
 * ServiceC. ActivityRetainedC owns ActivityC and ViewModelC, ActivityC owns FragmentC and ViewC,
 * and FragmentC owns ViewWithFragmentC. Each builder module binds a child's Builder to Hilt's
 * matching builder interface, and Hilt's component managers reach that builder through the
 * entry-point interface the parent implements. The components also implement the injector
 * interfaces of the application, services, activities and fragments, so each class is injected
 * from the scope it lives in.
 */
package br.com.welvitor.encounter.application;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import br.com.welvitor.encounter.di.GlideModule;
import br.com.welvitor.encounter.di.SingletonModule;
import br.com.welvitor.encounter.di.ViewModelAndServiceModule;
import br.com.welvitor.encounter.di.ViewModelModule;
import br.com.welvitor.encounter.service.firebase.EncounterMessagingService_GeneratedInjector;
import br.com.welvitor.encounter.service.session.LocationAndSessionService_GeneratedInjector;
import br.com.welvitor.encounter.ui.BaseActivity_GeneratedInjector;
import br.com.welvitor.encounter.ui.EnableAppInfoViewModel_HiltModules;
import br.com.welvitor.encounter.ui.ThemeViewModel_HiltModules;
import br.com.welvitor.encounter.ui.encounter.CacheViewModel_HiltModules;
import br.com.welvitor.encounter.ui.encounter.EncounterActivity_GeneratedInjector;
import br.com.welvitor.encounter.ui.encounter.EncounterFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.encounter.EncounterViewModel_HiltModules;
import br.com.welvitor.encounter.ui.encounter.attach.image.ImageFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.encounter.attach.image.ImageViewModel_HiltModules;
import br.com.welvitor.encounter.ui.encounter.attach.list.AttachListFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.encounter.individual.add.AddIndividualFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.encounter.individual.add.option.AddIndividualOptionsBottomSheet_GeneratedInjector;
import br.com.welvitor.encounter.ui.encounter.individual.form.IndividualFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.encounter.individual.scan.ScanDocumentFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.encounter.vehicle.add.AddVehicleFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.encounter.vehicle.form.VehicleFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.login.LoginActivity_GeneratedInjector;
import br.com.welvitor.encounter.ui.login.LoginFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.login.LoginViewModel_HiltModules;
import br.com.welvitor.encounter.ui.update.UpdateFragment_GeneratedInjector;
import br.com.welvitor.encounter.ui.update.UpdateViewModel_HiltModules;
import br.com.welvitor.encounter.worker.pending.SendPendingEncountersWorker_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * The class only holds the nested types, and the private constructor keeps it from being
 * instantiated.
 */
public final class BaseApplication_HiltComponents {
  private BaseApplication_HiltComponents() {}

  /**
   * Registers ViewWithFragmentC as a child of whatever component installs this module. FragmentC
   * installs it, so views tied to a fragment get a component beneath the fragment's.
   */
  @Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets a request for Hilt's generic ViewWithFragmentComponentBuilder receive this
     * subcomponent's Builder. Without this binding, that request has nothing to satisfy it.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so each ViewModel component is built beneath the
   * activity-retained component and can use its bindings, such as those from GlideModule.
   */
  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * SingletonC installs this module together with ServiceCBuilderModule, which makes the
   * activity-retained and service components direct children of the root.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          SendPendingEncountersWorker_HiltModule.class,
          SingletonModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * The service component injects EncounterMessagingService and LocationAndSessionService. It
   * installs ViewModelAndServiceModule, which ViewModelC also installs, so both scopes receive the
   * same module's bindings.
   */
  @Subcomponent(
      modules = ViewModelAndServiceModule.class
  )
  public abstract static class ServiceC implements EncounterMessagingService_GeneratedInjector,
      LocationAndSessionService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The seven ViewModels appear here by their KeyModule and in ViewModelC by their BindsModule, in
   * matching pairs. This component also implements the entry points for building activity
   * components and for reading the retained lifecycle.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CacheViewModel_HiltModules.KeyModule.class,
          EnableAppInfoViewModel_HiltModules.KeyModule.class,
          EncounterViewModel_HiltModules.KeyModule.class,
          GlideModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ImageViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          ThemeViewModel_HiltModules.KeyModule.class,
          UpdateViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The activity component injects BaseActivity, EncounterActivity and LoginActivity. It exposes
   * the entry points for fragment builders, view builders and the default ViewModel factories, and
   * installs the fragment and view builder modules.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements BaseActivity_GeneratedInjector,
      EncounterActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The ViewModel component is built from ActivityRetainedC and adds ViewModelModule and
   * ViewModelAndServiceModule to the bindings that ViewModels receive.
   */
  @Subcomponent(
      modules = {
          CacheViewModel_HiltModules.BindsModule.class,
          EnableAppInfoViewModel_HiltModules.BindsModule.class,
          EncounterViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ImageViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ThemeViewModel_HiltModules.BindsModule.class,
          UpdateViewModel_HiltModules.BindsModule.class,
          ViewModelAndServiceModule.class,
          ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * The fragment component lists the fragment injectors, including the one for the bottom sheet,
   * and installs the builder for ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements EncounterFragment_GeneratedInjector,
      ImageFragment_GeneratedInjector,
      AttachListFragment_GeneratedInjector,
      AddIndividualFragment_GeneratedInjector,
      AddIndividualOptionsBottomSheet_GeneratedInjector,
      IndividualFragment_GeneratedInjector,
      ScanDocumentFragment_GeneratedInjector,
      AddVehicleFragment_GeneratedInjector,
      VehicleFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      UpdateFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * This component has no modules of its own and only inherits bindings from ActivityC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * This component has no modules of its own and only inherits bindings from FragmentC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
