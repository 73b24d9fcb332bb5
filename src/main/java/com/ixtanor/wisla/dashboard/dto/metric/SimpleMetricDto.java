/*
 * Describes one metric: a numeric id, a UUID, localized names and a description, a unit, a
 * calculation type, a formula and a set of indicator strings. Equality rests on the UUID alone.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

import com.ixtanor.wisla.dashboard.dto.core.LocalizedString;

import java.io.Serializable;
import java.util.Set;

public class SimpleMetricDto implements Serializable {
    private static final long serialVersionUID = -7248242554276622735L;
    private long id;
    /**
     * Identity key for equals and hashCode; it must be non-null before the object is compared or
     * put in a hash collection, as both call methods on it.
     */
    private String UUID;
    private LocalizedString name;
    private LocalizedString shortName;
    private LocalizedString description;
    private PhysicalUnit physicalUnit;
    private CalculationType type;
    private String formula;
    /**
     * Set semantics drop duplicate indicator strings.
     */
    private Set<String> indicators;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public LocalizedString getName() {
        return name;
    }

    public void setName(LocalizedString name) {
        this.name = name;
    }

    public LocalizedString getShortName() {
        return shortName;
    }

    public void setShortName(LocalizedString shortName) {
        this.shortName = shortName;
    }

    public LocalizedString getDescription() {
        return description;
    }

    public void setDescription(LocalizedString description) {
        this.description = description;
    }

    public PhysicalUnit getPhysicalUnit() {
        return physicalUnit;
    }

    public void setPhysicalUnit(PhysicalUnit physicalUnit) {
        this.physicalUnit = physicalUnit;
    }

    public CalculationType getType() {
        return type;
    }

    public void setType(CalculationType type) {
        this.type = type;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Set<String> getIndicators() {
        return indicators;
    }

    public void setIndicators(Set<String> indicators) {
        this.indicators = indicators;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance never equals an instance of a subclass, even one
        // with the same UUID.
        if (o == null || getClass() != o.getClass()) return false;

        SimpleMetricDto that = (SimpleMetricDto) o;

        // The id, the names and every other field are ignored, so two DTOs with the same UUID but
        // different ids are equal.
        return UUID.equals(that.getUUID());
    }

    @Override
    public int hashCode() {
        return UUID.hashCode();
    }
}
