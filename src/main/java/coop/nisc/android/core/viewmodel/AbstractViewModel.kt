package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.Scopes
import toothpick.Toothpick

/**
 * A ViewModel whose subclass's @Inject fields are filled from the application's scope when it is
 * created, through the subclass's `$$MemberInjector`.
 */
abstract class AbstractViewModel : ViewModel() {
    init {
        Toothpick.inject(this, Toothpick.openScope(Scopes.ROOT))
    }
}
