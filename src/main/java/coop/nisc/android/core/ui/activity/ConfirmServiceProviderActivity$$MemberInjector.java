/*
 * Fills ConfirmServiceProviderActivity's injected fields from a Toothpick scope. The base
 * activity's injector runs first, so inherited fields are set before the activity's own preference
 * manager, Gson and service-provider context.
 */
package coop.nisc.android.core.ui.activity;

import com.google.gson.Gson;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ConfirmServiceProviderActivity$$MemberInjector implements MemberInjector<ConfirmServiceProviderActivity> {

  private MemberInjector superMemberInjector = new BaseActivity$$MemberInjector();

  @Override 
  public void inject(ConfirmServiceProviderActivity target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
    target.gson = scope.getInstance(Gson.class);
    target.serviceProviderContext = scope.getInstance(ServiceProviderContext.class);
  }
}
