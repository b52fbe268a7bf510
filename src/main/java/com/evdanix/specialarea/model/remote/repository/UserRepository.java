/*
 * Repository with no calls of its own; it only inherits the service provider and cache from its
 * base.
 */
package com.evdanix.specialarea.model.remote.repository;

import com.evdanix.specialarea.model.SpecialAreaModelHolder;

public class UserRepository extends BaseRepository {

    public UserRepository(SpecialAreaModelHolder component) {
        super(component);
    }
}
