/*
 * Base record for a named entry that maps each required module name to the "since" version it
 * needs, with a tag ("class" or "method" in the subclasses) and a parent name. Fields are public
 * and are also reachable through getters and setters.
 */
package com.landicorp.android.eptapi.dependence;

import java.util.HashMap;
import java.util.Map;

public class Dependence{
	/**
	 * One version per module: adding a module that is already present replaces its since value.
	 */
	public Map<String,String> dependents = new HashMap<String,String>();
	public String tag;
	public String name;
	public String parentName = "";
	public Dependence(String tagName, String name){
		this.tag = tagName;
		this.name = name ;
	}
	public void addDependent(String moduleName,String since){
		dependents.put(moduleName, since);
	}
	public Map<String,String> getDependents(){
		return dependents;
	}
	public String getName() {
		return name;
	}
	public String getParentName() {
		return parentName;
	}
	public String getTag() {
		return tag;
	}
	/**
	 * A null argument returns false rather than throwing.
	 */
	public boolean isTag(String tagName){
		if(tagName == null) return false;
		return tagName.equals(tag);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * Produces one line per dependent, such as "[method=open]:<dependent module=\"m\"
	 * since=\"2\"/>", or an empty string when there are no dependents.
	 */
	public String toString(){
		StringBuffer dependString = new StringBuffer();
		for(String module : dependents.keySet()){
			dependString.append("[")
			.append(tag)
			.append("=")
			.append(name)
			.append("]:")
			.append("<dependent module=\"").append(module).append("\" ")
			.append("since=\"").append(dependents.get(module))
			.append("\"/>").append("\n");
		}
		return dependString.toString();
	}
}
