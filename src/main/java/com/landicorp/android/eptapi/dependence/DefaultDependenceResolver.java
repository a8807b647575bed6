/*
 * Parses a dependence XML of class elements into ClassDependence and MethodDependence objects,
 * then answers queries over them. A class element holds dependent elements (module, since) and
 * method elements, and each method element holds its own dependents. loadDependenceXml appends
 * every parsed class to classDependences, and no method here removes entries, so that list is the
 * state all lookups share. The lookups cover finding a class by name, finding a method by name and
 * signature, a flat list of all entries, the sorted set of module names, and a text dump in the
 * input's shape.
 */
package com.landicorp.android.eptapi.dependence;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefaultDependenceResolver implements DependenceResolver{
	
	/**
	 * Shared instance created when the class loads; its class list stays empty until a
	 * loadDependenceXml call fills it.
	 */
	public static DependenceResolver sInstance = new DefaultDependenceResolver();


	/**
	 * Class entries in document order, accumulated across loads; getClassDependence returns the
	 * first entry with a matching name.
	 */
	public List<ClassDependence> classDependences = new ArrayList<ClassDependence>();

	public static DependenceResolver getInstance(){
		return sInstance;
	}
	 /**
	  * Copies only the module names (map keys) into names and ignores the since versions; null or
	  * empty names are skipped so they never reach the module set.
	  */
	 private void addModuleName(Set<String> names,Map<String,String> dependents){
		 	Set<String> modules = dependents.keySet();
		 	for(String eachModule : modules){
		 		if(eachModule != null && !"".equals(eachModule)){
		 			names.add(eachModule);
		 		}
		 	}
	 }
	
	/**
	 * Writes one class block per entry, with its dependents and methods nested under it.
	 * Dependents come out in HashMap iteration order rather than input order. Method signatures
	 * are not written, so overloads print as repeated method blocks with the same name.
	 */
	public String descriptDependence(){
		StringBuffer dependenceDescription = new StringBuffer();
		for(ClassDependence eachClassDependence : classDependences){
			dependenceDescription.append("<class name=\"").append(eachClassDependence.getName()).append("\">").append("\n");
			Map<String,String> dependents = eachClassDependence.getDependents();
				for(String module : dependents.keySet()){
					dependenceDescription.append("\t")
						.append("<dependent module=\"").append(module).append("\" ")
						.append("since=\"").append(dependents.get(module))
						.append("\"/>").append("\n");
				}
				List<MethodDependence> methodList = eachClassDependence.getMethodDependences();
			
				for(MethodDependence methodDependence : methodList ){
					dependenceDescription.append("\t")
						.append("<method name=\"").append(methodDependence.getName()).append("\">").append("\n");
					Map<String,String> methodDependents = methodDependence.getDependents();
					for(String dependentsName : methodDependents.keySet()){
						dependenceDescription.append("\t").append("\t")
						 .append("<dependent module=\"").append(dependentsName).append("\" ")
						 .append("since=\"").append(methodDependents.get(dependentsName))
						 .append("\"/>").append("\n");
					}
					
					dependenceDescription.append("\t").append("</method>").append("\n");
				}
				dependenceDescription.append("</class>").append("\n");
			}
		return dependenceDescription.toString();
	}
	
	/**
	 * Returns a new list holding all class entries first, then the method entries of each class in
	 * turn, so callers can scan every dependent without walking the tree.
	 */
	public List<Dependence> getAllDependences(){		
		List<Dependence> dependences = new ArrayList<Dependence>();
		dependences.addAll(classDependences);
		for(ClassDependence eachClassDependence : classDependences){
			dependences.addAll(eachClassDependence.getMethodDependences());
		}
		return dependences;
	}
	/**
	 * The TreeSet sorts and de-duplicates the names, so a class needing modules "b" and "a" and a
	 * method needing "b" give [a, b].
	 */
	public Set<String> getAllModuleNames(){
		Set<String> moduleNames = new TreeSet<String>();
		for(ClassDependence eachClassDependence : classDependences){
			addModuleName(moduleNames,eachClassDependence.getDependents());
			for(MethodDependence methodDependence :  eachClassDependence.getMethodDependences()){
				addModuleName(moduleNames,methodDependence.getDependents());
			}
		}
		
		return moduleNames;
	}
	
	/**
	 * Dots become slashes, so "com.x.Foo" matches an entry named "com/x/Foo", while a name already
	 * written with slashes passes through unchanged. A null className throws, and an unknown class
	 * returns null.
	 */
	public ClassDependence getClassDependence(String className) {
		className = className.replace('.', '/');
		ClassDependence classDependence = null;
		for(ClassDependence eachClassDependence : classDependences){
			if(className.equals(eachClassDependence.getName())){
				classDependence = eachClassDependence;
				break;
			}
		}
		return classDependence;
		
	}
	/**
	 * With a null signature, only a method without a signature can match, because a signed
	 * candidate never equals null.
	 */
	public MethodDependence getMethodDependence(String className,String methodName){
		return getMethodDependence(className, methodName, null);
	}
	/**
	 * First collects every method of the class with this name. If there is exactly one, it is
	 * returned when it has no signature or its signature equals the requested one. If there are
	 * several, an exact signature match wins; otherwise the last unsigned overload is returned, or
	 * null if every overload is signed.
	 */
	public MethodDependence getMethodDependence(String className,String methodName,String signature){
		ClassDependence classDependence = getClassDependence(className);
		if(classDependence == null){
			return null;
		}
		List<MethodDependence> methods = classDependence.getMethodDependences();
		List<MethodDependence> sameMethodName = new ArrayList<MethodDependence>();
		for(MethodDependence m : methods){
			if(methodName.equals(m.getName())){
				sameMethodName.add(m);
			}
		}
		if(sameMethodName.size() < 1){
			return null;
		}else if(sameMethodName.size() == 1){
			MethodDependence methodDependence = (MethodDependence) sameMethodName.get(0);
			// A lone unsigned method matches whatever signature is asked for, including null.
			if(methodDependence.hasSignature()){
				if(methodDependence.getSignature().equals(signature)){
					return methodDependence;
				}else{
					return null;
				}
			}else {
				return methodDependence;
			}	
		}else if(sameMethodName.size() > 1){
			// Prefer an exact signature match; otherwise fall back to the last overload without a signature
			MethodDependence normal = null;
			for(MethodDependence m :sameMethodName ){
				if(m.hasSignature()){
					if(m.getSignature().equals(signature)){
						return m;
					}
				}else{
					normal = m;
				}
			}
			return normal;
		}
		return null;
	}

	
	/**
	 * The name is resolved as a classpath resource through this class's loader; if the resource is
	 * missing, the stream is null and the overload below returns without loading anything.
	 */
	public void loadDependenceXml(String dependenceXml) throws Exception {
		if(dependenceXml == null) return;
		ClassLoader loader = DefaultDependenceResolver.class.getClassLoader();
		InputStream in = loader.getResourceAsStream(dependenceXml);
		loadDependenceXml(in);
	}
	/**
	 * A null stream is ignored. Parse errors propagate as exceptions, and this method does not
	 * close the stream.
	 */
	public void loadDependenceXml(InputStream in) throws Exception{
		if(in == null) return;
		DocumentBuilderFactory factory= DocumentBuilderFactory.newInstance();
		// Keep the parser from resolving external entities
		try{
			// setFeature throws ParserConfigurationException when a parser lacks a feature; that
			// exception is caught below so parsing still goes ahead.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}catch(ParserConfigurationException e){
			// parser does not support these features
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(in);
		Element rootElement = doc.getDocumentElement();

			// getElementsByTagName matches class elements at any depth below the root, in document
			// order, not only its direct children.
			NodeList classNodeList = rootElement.getElementsByTagName("class");
		
			for(int i=0;i<classNodeList.getLength();i++){
				Node classNode = classNodeList.item(i);
				// getNamedItem returns null for a missing attribute, so a class element without a
				// name, or a dependent without module or since, makes this chain throw a
				// NullPointerException.
				String className = classNode.getAttributes().getNamedItem("name").getNodeValue();
				ClassDependence classDependence = new ClassDependence(className);
				// Only direct children are examined; text and comment nodes have names like
				// "#text", so neither branch below picks them up.
				NodeList classDependenceAttribute = classNode.getChildNodes();
				for(int j=0;j<classDependenceAttribute.getLength();j++){
					Node classChildNode = classDependenceAttribute.item(j);
					String childNodeName = classChildNode.getNodeName();
					if("dependent".equals(childNodeName)){
						String dependentName = classChildNode.getAttributes().getNamedItem("module").getNodeValue();
						String since = classChildNode.getAttributes().getNamedItem("since").getNodeValue();
						// addDependent replaces by module name, so a repeated module inside one
						// class keeps the last since value.
						classDependence.addDependent(dependentName, since);
					}
					if("method".equals(childNodeName)){
							String methodName = classChildNode.getAttributes().getNamedItem("name").getNodeValue();
							// The parent name is the class name exactly as written in the XML,
							// without the dot-to-slash change that getClassDependence applies to
							// lookups.
							MethodDependence methodDependence = new MethodDependence(className,methodName);
							// The signature attribute is optional; methods without it are treated
							// as unsigned during overload lookup.
							Node signatureNode = classChildNode.getAttributes().getNamedItem("signature");
							if(signatureNode != null){
								String methodSignature = signatureNode.getNodeValue();			
								methodDependence.setSignature(methodSignature);
								
							}
						
							NodeList methodChildNode = classChildNode.getChildNodes();
							for(int k = 0 ; k < methodChildNode.getLength() ; k++){
								Node eachMethodChild = methodChildNode.item(k);
								if("dependent".equals(eachMethodChild.getNodeName())){
									String dependentName = eachMethodChild.getAttributes().getNamedItem("module").getNodeValue();
									String since = eachMethodChild.getAttributes().getNamedItem("since").getNodeValue();
									methodDependence.addDependent(dependentName, since);
								}
							}
							classDependence.getMethodDependences().add(methodDependence);
				}
			}
			// The class is appended only after all its children have been parsed, so an exception
			// part-way through a class leaves it out of the list.
			classDependences.add(classDependence);
		}
	}
}
