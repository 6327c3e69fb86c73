/*
 * Component-factory product that builds AttributeSearch instances. assemble must run before
 * createAttributeSearch, because the three strategy fields start null and the attribute search
 * strategy is dereferenced there. Each createAttributeSearch call builds a new search sharing the
 * same assembled sort strategies and the ignored attribute ids.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.component.search.attribute.model.sort.ArticleAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DepartmentAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.strategy.AttributeSearchStrategy;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Factory assembling all the attribute search strategies into an attribute search builder.
 */
@Product(path = "commerce", productId = AttributeSearchFactory.class)
public class DefaultAttributeSearchFactory implements AttributeSearchFactory, ComponentAssembly {

    private ArticleAttributeSearchSortStrategy _articleAttributeSearchSortStrategy;
    private DepartmentAttributeSearchSortStrategy _departmentAttributeSearchSortStrategy;
    private AttributeSearchStrategy _attributeSearchStrategy;

    @Override
    public AttributeSearch createAttributeSearch() {
        AttributeSearch.Builder attributeSearchBuilder = new AttributeSearch.Builder();
        attributeSearchBuilder.setSortArticlesStrategy(_articleAttributeSearchSortStrategy);
        attributeSearchBuilder.setSortDepartmentsStrategy(_departmentAttributeSearchSortStrategy);
        // The ignored attribute ids are read from the attribute search strategy on every create
        // call.
        attributeSearchBuilder.setIgnoredAttributeIds(_attributeSearchStrategy.getIgnoredAttributes());
        return attributeSearchBuilder.build();
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        // The factory supplies all three strategies here; createAttributeSearch only reads these
        // fields.
        _articleAttributeSearchSortStrategy = factory.create(ArticleAttributeSearchSortStrategy.class);
        _departmentAttributeSearchSortStrategy = factory.create(DepartmentAttributeSearchSortStrategy.class);
        _attributeSearchStrategy = factory.create(AttributeSearchStrategy.class);

    }

}
