/*
 * Serializable tag record linking a tag name to a user and an entity, with a copy constructor and
 * value-based equality.
 */
package com.ixtanor.wisla.dashboard.dto.core;

import java.io.Serializable;

public class TagDto implements Serializable {

	private static final long serialVersionUID = -5547632909940549978L;
	
	private Long id;
	private String name;
	private Long userId;
	private Long entityId;
	
	public TagDto() {
		
	}

	public TagDto(Long id, String name, Long userId, Long entityId) {
		this.id = id;
		this.name = name;
		this.userId = userId;
		this.entityId = entityId;
	}

	// copy constructor
	public TagDto(TagDto tag){
		// Copies the four references field by field; a null tag fails here with
		// NullPointerException.
		this.id = tag.getId();
		this.name = tag.getName();
		this.userId = tag.getUserId();
		this.entityId = tag.getEntityId();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	public Long getEntityId(){
		return entityId;
	}
	
	public void setEntityId(Long entityId){
		this.entityId = entityId;
	}

	@Override
	public String toString() {
		return "TagDto{" +
				"id=" + id +
				", name='" + name + '\'' +
				", userId=" + userId +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		// Equality compares name, userId and entityId with null-safe checks and ignores id, so two
		// tags that differ only in id are equal. A subclass instance never equals a TagDto,
		// because the classes must match.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TagDto tagDto = (TagDto) o;

		if (entityId != null ? !entityId.equals(tagDto.entityId) : tagDto.entityId != null) return false;
		if (name != null ? !name.equals(tagDto.name) : tagDto.name != null) return false;
		if (userId != null ? !userId.equals(tagDto.userId) : tagDto.userId != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares and leaves out id, so equal tags share
		// a hash; a null field contributes 0.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (userId != null ? userId.hashCode() : 0);
		result = 31 * result + (entityId != null ? entityId.hashCode() : 0);
		return result;
	}
}
