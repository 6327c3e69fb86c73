/*
 * Builds a scrollable form from a Form configuration and manages its input components. assemble
 * must run first: it creates the scroll container holding a vertical layout, the message header
 * and the style. setForm then rebuilds the layout from the configuration and keeps the created
 * components in _formComponents. update, getValues, isValid and the warning indicators all work on
 * that list. Value changes flow from each component back through onFormValueChanges to the single
 * FormListener.
 */
package com.pelmeria.android.component.form;

import android.view.View;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItem;
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.configuration.FormFieldGroup;
import com.pelmeria.android.component.form.input.FormComponent;
import com.pelmeria.android.component.form.input.FormComponentListener;
import com.pelmeria.android.component.form.input.TextFormComponent;
import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.component.form.ui.header.FormMessageHeaderUI;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = FormController.class)
public class DefaultFormController implements FormController, ComponentAssembly, FormComponentListener {

  @Inject
  private ComponentFactory _factory;

  /**
   * Components in layout order, one per configured field. The list is cleared and refilled on
   * every setForm.
   */
  private final List<FormComponent> _formComponents = new LinkedList<FormComponent>();

  private FormComponentFactory _formComponentFactory;
  private FormListener _listener;

  private LinearLayoutUI _layoutUI;

  private ScrollUI _scrollUI;

  private Form _form;

  private FormStyle _style;

  private ComponentUI _footer;

  private FormMessageHeaderUI _formMessageHeaderUI;

  /**
   * Shown in addition to the form's own info messages, and also decides header visibility.
   */
  private InfoMessage _adhocInfoMessage;

  /**
   * The header is created here but only placed into the layout by createFormView, always as the
   * first element.
   */
  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    _formComponentFactory = factory.create(FormComponentFactory.class);
    _layoutUI = factory.create(LinearLayoutUI.class);
    _scrollUI = factory.create(ScrollUI.class);
    _scrollUI.addComponent(_layoutUI);

    _formMessageHeaderUI = _factory.create(FormMessageHeaderUI.class);

    _style = factory.create(FormStyle.class);
    _layoutUI.applyStyle(_style.getLayoutStyle());
    _scrollUI.applyStyle(_style.getScrollStyle());
  }

  @Override
  public void setForm(Form form) {
    // Header content and visibility are set before the rebuild, which re-adds the header as the
    // first layout element.
    _form = form;
    _formMessageHeaderUI.setInfoMessages(form.infoMessages);

    updateHeaderVisibility();

    createFormView(form);
  }

  @Override
  public void clearAdhocInfoMessage() {
    // Hides indicators on every text component, not just those named by the last
    // showAdhocInfoMessage call.
    for (FormComponent formComponent : _formComponents) {
      if (formComponent instanceof TextFormComponent) {
        ((TextFormComponent) formComponent).hideWarningIndicator();
      }
    }
    setAdhocInfoMessage(null);
  }

  @Override
  public void showAdhocInfoMessage(InfoMessage infoMessage, List<Ident> indicatedFormFieldIds) {
    // Field indicators are only allowed with WARNING messages. The message string is built
    // eagerly, so a null infoMessage throws NullPointerException here.
    IfxAssert.assertTrue(indicatedFormFieldIds == null || infoMessage.getType() == RemarkType.WARNING,
        "Indicator type (" + infoMessage.getType().getServerName() + ") not supported for formFields at the moment");

    setAdhocInfoMessage(infoMessage);

    assertForm();

    if (indicatedFormFieldIds != null && !indicatedFormFieldIds.isEmpty()) {
      // Ids with no matching component, or matching a non-text component, are skipped because
      // instanceof is false for null and for other types.
      for (Ident indicatedFieldId : indicatedFormFieldIds) {
        FormComponent matchingComponent = getComponentForId(indicatedFieldId);
        if (matchingComponent instanceof TextFormComponent) {
          ((TextFormComponent) matchingComponent).showWarningIndicator();
        }
      }
    }
  }

  /**
   * @param id The id for which to get the matching component.
   * @return Return the component with the given id. <code>null</code> if no component with the given id exists.
   */
  private FormComponent getComponentForId(Ident id) {
    FormComponent matchingComponent = null;
    // Linear scan that returns the first match, so with duplicate field ids the later components
    // are never found.
    for (FormComponent component : _formComponents) {
      if (component.getFieldId().equals(id)) {
        matchingComponent = component;
        break;
      }
    }
    return matchingComponent;
  }

  @Override
  public void update(FormValues formValues) {
    assertForm();

    // Walks the configured fields rather than the supplied values. Values for unknown field ids
    // are ignored, and fields without a value keep their current input.
    for (FormFieldGroup group : _form.formFieldGroups) {
      for (FormField field : group.formFields) {
        updateFormField(field.id, formValues);
      }
    }
  }

  @Override
  public void setEventHandler(EventHandler _eventHandler) {
    _formComponentFactory.setEventHandler(_eventHandler);
  }

  @Override
  public void setListener(FormListener listener) {
    _listener = listener;
  }

  @Override
  public void setFooter(ComponentUI footer) {
    // Passing the current footer again does nothing; otherwise the old footer is removed and the
    // new one is appended at the end. Setting it before setForm also works, since createFormView
    // clears the layout and re-appends _footer last.
    final ComponentUI currentFooter = _footer;
    if (currentFooter != footer) {
      if (currentFooter != null) {
        _layoutUI.removeElement(currentFooter);
      }
      _footer = footer;
      _layoutUI.addElement(footer);
    }
  }

  @Override
  public Ident getFormId() {
    assertForm();
    return _form.id;
  }

  @Override
  public String getTitle() {
    assertForm();
    return _form.name;
  }

  @Override
  public synchronized ComponentUI getComponentUI() {
    return _scrollUI;
  }

  @Override
  public FormValues getValues() {
    assertForm();
    return createFormValues(_form);
  }

  @Override
  public synchronized boolean isValid() {
    boolean isValid = true;

    for (FormComponent formComponent: _formComponents) {
      // The non-short-circuit & calls isInputComplete on every component even after one fails.
      // With no components the form counts as valid.
      isValid = isValid & formComponent.isInputComplete();
    }

    return isValid;
  }

  @Override
  public void onFormValueChanges(FormComponent component) {
    // Reads the listener once, so the null check and the call see the same reference.
    final FormListener listener = _listener;
    if (listener != null) {
      listener.onFormValueChanges(this, component.getFieldId(), component.getValue());
    }
  }


  private void assertForm() {
    IfxAssert.assertNotNull(_form, "DefaultFormController has not been configured.");
  }

  /**
   * Applies only when both a component and a value exist for the id; otherwise the field is left
   * unchanged.
   */
  private void updateFormField(Ident fieldId, FormValues values) {
    FormComponent formComponent = null;

    for (FormComponent component : _formComponents) {
      if (component.getFieldId().equals(fieldId)) {
        formComponent = component;
        break;
      }
    }

    if (formComponent != null) {
      FormFieldValue valueData = values.getValue(fieldId);
      if (valueData != null) {
        formComponent.setValue(valueData);
      }
    }
  }

  /**
   * For one group with two fields the layout becomes: message header, group header, divider,
   * field, divider, field, divider, then the footer if one is set.
   */
  private void createFormView(Form form) {
    _formComponents.clear();
    _layoutUI.removeAllElements();

    _layoutUI.addElement(_formMessageHeaderUI);

    for (FormFieldGroup formFieldGroup : form.formFieldGroups) {
      createGroupHeader(formFieldGroup.name);
      createDivider();
      createFormFieldGroupFields(formFieldGroup.formFields);
    }

    final ComponentUI footer = _footer;
    if (footer != null) {
      _layoutUI.addElement(footer);
    }
  }

  private void createFormFieldGroupFields(List<FormField> formFields) {
    for (FormField field : formFields) {
      createFormField(field);
      createDivider();
    }
  }

  private void createFormField(FormField field) {
    FormComponent formComponent = _formComponentFactory.createFormComponent(field);
    formComponent.setListener(this);
    _formComponents.add(formComponent);

    _layoutUI.addElement(formComponent.getComponent());
  }

  private void createGroupHeader(String title) {
    SectionHeaderItem groupHeader = _factory.create(SectionHeaderItem.class);
    _layoutUI.addElement(groupHeader);

    groupHeader.applyStyle(_style.getGroupHeaderStyle());
    groupHeader.setModel(new SectionHeaderModel(title));
  }

  private void createDivider() {
    ViewUI divider = _factory.create(ViewUI.class);
    divider.applyStyle(_style.getDividerStyle());

    _layoutUI.addElement(divider);
  }

  /**
   * Values follow component order, which is the configuration's field order.
   */
  private FormValues createFormValues(Form form) {
    List<FormFieldValue> values = new ArrayList<FormFieldValue>(_formComponents.size());

    for (FormComponent formComponent : _formComponents) {
      FormFieldValue fieldValue = formComponent.getValue();

      // components without a value are left out
      if (fieldValue != null) {
        values.add(fieldValue);
      }
    }

    return new FormValues(form.id, values);
  }

  private void setAdhocInfoMessage(InfoMessage infoMessage) {
    _adhocInfoMessage = infoMessage;
    _formMessageHeaderUI.setAdhocInfoMessage(infoMessage);
    updateHeaderVisibility();
  }

  private void updateHeaderVisibility() {
    // Shown when the form has info messages or an ad hoc message is set. For example, after
    // clearAdhocInfoMessage on a form without info messages, it becomes GONE.
    if ((_form != null && !_form.infoMessages.isEmpty()) || _adhocInfoMessage != null) {
      _formMessageHeaderUI.setVisibility(View.VISIBLE);
    } else {
      _formMessageHeaderUI.setVisibility(View.GONE);
    }
  }

}
