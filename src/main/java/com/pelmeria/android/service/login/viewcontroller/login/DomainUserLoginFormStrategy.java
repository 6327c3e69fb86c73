/*
 * Wraps a SimpleLoginFormStrategy: it joins domain and name into one text for the form and splits
 * the entered text back into a DomainUserPrincipal. Fields, completeness and password come
 * unchanged from the wrapped form, which assemble must create first.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.text.TextUtils;

import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.principal.SimplePrincipal;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

/**
 * The simple user name and password form, producing a DomainUserPrincipal. A domain is given in
 * front of the name as "domain\name"; without one the domain is empty.
 */
public class DomainUserLoginFormStrategy implements LoginFormStrategy, ComponentAssembly {

    private SimpleLoginFormStrategy _form;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _form = factory.create(SimpleLoginFormStrategy.class);
    }

    @Override
    public void setInitialPrincipal(Principal initialPrincipal) {
        String name = null;
        // A domain user with a non-empty domain shows as domain\name, so domain "sales" and name
        // "clerk" give sales\clerk. Any other principal shows only its name.
        if (initialPrincipal instanceof DomainUserPrincipal && !TextUtils.isEmpty(((DomainUserPrincipal) initialPrincipal).getDomain())) {
            name = ((DomainUserPrincipal) initialPrincipal).getDomain() + "\\" + initialPrincipal.getName();
        } else if (initialPrincipal != null) {
            name = initialPrincipal.getName();
        }
        // A null principal leaves name null, so the wrapped form gets no initial principal.
        _form.setInitialPrincipal(name != null ? new SimplePrincipal(name) : null);
    }

    @Override
    public List<ComponentUI> getFormFields() {
        return _form.getFormFields();
    }

    @Override
    public boolean isInputComplete() {
        return _form.isInputComplete();
    }

    @Override
    public DomainUserPrincipal getEnteredPrincipal() {
        String input = _form.getEnteredPrincipal().getName();
        // The text is split at the first backslash. "sales\clerk" gives name "clerk" and domain
        // "sales", and "a\b\c" gives domain "a" and name "b\c". Both "clerk" alone and "\clerk"
        // give an empty domain.
        int separator = input.indexOf('\\');
        return separator < 0 ? new DomainUserPrincipal(input, "")
                : new DomainUserPrincipal(input.substring(separator + 1), input.substring(0, separator));
    }

    @Override
    public String getEnteredPassword() {
        return _form.getEnteredPassword();
    }
}
