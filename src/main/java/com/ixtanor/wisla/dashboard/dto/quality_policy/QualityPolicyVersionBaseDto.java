/*
 * Entity with a Long id and no fields of its own.
 */
package com.ixtanor.wisla.dashboard.dto.quality_policy;

import com.ixtanor.wisla.dashboard.dto.core.SimpleEntityDto;

public class QualityPolicyVersionBaseDto extends SimpleEntityDto {

    private static final long serialVersionUID = 1L;
}
