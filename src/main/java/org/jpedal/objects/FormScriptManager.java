package org.jpedal.objects;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jpedal.objects.acroforms.FormRenderer;
import org.jpedal.objects.javascript.DebugScriptHandler;
import org.jpedal.objects.javascript.DefaultScriptHandler;
import org.jpedal.objects.javascript.ScriptEngineHandler;
import org.jpedal.objects.javascript.ScriptHandler;
import org.jpedal.objects.raw.FormObject;
import org.jpedal.utils.LogUtils;
import org.jpedal.utils.repositories.StringCollection;

public class FormScriptManager {
	
	/**set when the debug system property is present*/
	private static boolean debugEnabled;
	
	/**does nothing if disabled*/
	private static boolean disabled;
	
	/**object -> Object name not field name*/
	private final Map values = new HashMap();

	private final Map typeFlags = new HashMap();

	/** quoted name -> keys of the actions that refer to it */
	private final Map objectRefs = new HashMap();

	/**document fragments (name -> script text)*/
	private final Map fragments = new HashMap();
	
	/**
	 * This handles the actual listeners
	 */
	private ScriptHandler scriptHandler;
	
	public FormScriptManager(final ScriptHandler scriptHandler,FormRenderer formRenderer,Object sourceObject) {
		if(disabled) return;
		
		/**
		 * Use the debug flag to select the debug script handler
		 */
		if(System.getProperty(decodedStrings[4])!=null) {
			debugEnabled=true;
		}

		if(scriptHandler!=null){
			this.scriptHandler = scriptHandler;
		}else{
			try {
				if (!debugEnabled) {
					/**
					 * use the script engine handler if its resource is available
					 */
					InputStream scriptAsStream = DefaultScriptHandler.class.getClassLoader().getResourceAsStream(decodedStrings[3]);
					if (scriptAsStream != null) {
						scriptAsStream.close();
						this.scriptHandler = new ScriptEngineHandler(this);
					} else {
						this.scriptHandler = new DefaultScriptHandler();
					}
				} else {
					DebugScriptHandler scriptHandlerRhino = new DebugScriptHandler(this);
					this.scriptHandler = scriptHandlerRhino;

					scriptHandlerRhino.init(this);
				}
			} catch (Error e) {
				if (LogUtils.isLogging()) {
					LogUtils.writeLog(decodedStrings[2] + e.getMessage());
				}

			} catch (Exception e) {
				if (LogUtils.isLogging()) {
					LogUtils.writeLog(decodedStrings[5] + e.getMessage());
				}
			}

			/**
			 * run no scripts if the handler could not be created
			 */
			if (this.scriptHandler == null) {
				this.scriptHandler = new DefaultScriptHandler();
			}
		}
			
		this.scriptHandler.setRenderer(formRenderer);
	}
	
	public void runScript(String script) {
		if(disabled) return;
		
		this.scriptHandler.runScript(script,null);
	}
	
	/**
	 * Called when an interesting event occurs, eg PageOpen
	 * <P>
	 * Already know this a a js object, look up to see if we should process
	 * <P>
	 * @param currentContext - the form object the event applies to
	 * @return the result code of the script handler, 0 if nothing ran
	 */
	public int handleEvent(FormObject currentContext,int id, final int eventType, final char updateFieldName) {

		boolean fHandle = (eventType == 6);

        int needToContinue=resolveAction(currentContext,id,eventType,updateFieldName);

		if (fHandle && currentContext!=null && (id!=4866 || (id==4866 && (needToContinue==0 || needToContinue==3)))) {

			String objName = currentContext.getTextValue(36);
			StringCollection refKeys = (StringCollection) objectRefs.get(objName);

			if (null != refKeys) {
				refKeys.trim();
				String[] jsObjKeys = refKeys.get();

				for (String jsObjKey : jsObjKeys) {
					if (jsObjKey.equals(objName) && id == 4866) {
					}
				}
			}
		}

		return needToContinue;
	}
	
	public Object getValue(String key,int type) {
		return this.values.get(key+'-'+type);
	}

	/**
	 * figure out what (if anything) needs to run
	 * @param field - value to use to look up action
	 * @param eventType - type of event passed on to the script handler
	 * @param id - action id
	 * @param keyPressed - key passed on to the script handler
	 */
	private int resolveAction(final FormObject field,final int id, final int eventType, final char keyPressed) {
		
		if(disabled) return 0;
		
		/**
		 * return if no current form
		 */
		if (null == field) {
			return 0;
		}

		Object key = values.get(field.getFieldName() + '-' + id);
		
		/**use object name otherwise as cant find the field name. If we find this, we can run also*/
		if(key==null) {
			key= values.get(field.getTextValue(36) + '-' + id);
		}
		
		if(key==null) {
			return 0;
		}
		
		int needToContinue=0;
		if(needToContinue!=2) {
			needToContinue = this.scriptHandler.execute(field,id, key,eventType,keyPressed);
		}

        return needToContinue;
	}
	
	public void putFragment(String fragName,String script) {
		if(disabled) return;
		
		this.fragments.put(fragName,script);
		
		this.scriptHandler.addCode(script);
	}
	
	public String getText(String fragment) {
		if (null==fragment) {

			Iterator scripts = fragments.values().iterator();
			StringBuilder str=new StringBuilder();
			while( scripts.hasNext()) {
				str.append(scripts.next());
			}
			return str.toString();

		} else {
			return (String) fragments.get(fragment);
		}
	}
	
	public void reset() {
		this.values.clear();
		this.typeFlags.clear();
		this.objectRefs.clear();
		if(disabled) return;
		
		this.scriptHandler.reset();
	}
	
	public void registerValue(String key,String value,int id) {
		values.put(key + '-' + id, value);
		/**
		 * store index so we can check fast
		 */
		typeFlags.put(id, "");

		/**
		 * extract quoted names from action string and record which keys refer to them
		 */
		if (id == 4866) {
			int startPos = 0;
			int codeStart, codeEnd;

			while (true) {

				codeStart = value.indexOf(decodedStrings[1], startPos);

				// opening quote must lie past the start marker
				startPos = value.indexOf('"', startPos);
				while (startPos != -1 && codeStart != -1 && startPos - 1 <= codeStart) {
					startPos = value.indexOf('"', startPos + 1);
				}

				if (startPos == -1) {
					return;
				}

				startPos++;

				int start = startPos;

				codeEnd = value.indexOf(decodedStrings[0], startPos);

				// closing quote must lie past the end marker
				startPos = value.indexOf('"', startPos);
				while (startPos != -1 && codeEnd != -1 && startPos - 1 <= codeEnd) {
					startPos = value.indexOf('"', startPos + 1);
				}

				if (startPos == -1) {
					return;
				}

				String childName = value.substring(start, startPos);
				if (null != childName) {
					StringCollection refKeys = (StringCollection) objectRefs.get(childName);
					if (null == refKeys) {
						refKeys = new StringCollection();
						refKeys.add(key);
					} else {
						if (!refKeys.contains(key)) {
							refKeys.add(key);
						}
					}
					objectRefs.put(childName, refKeys);
				}

				/**
				 * move along to next possible instance
				 */
				startPos += 1;
			}
		}
	}

	public void release(){
		if(disabled) return;

		this.scriptHandler.release();
	}
	
	public static void disable(){
		disabled=true;
	}

	private static final String[] decodedStrings = {
			decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= (i % 5 == 1) ? 'Z' : (i % 5 == 2) ? 0x19 : (i % 5 == 3) ? '>' : (i % 5 == 0) ? 'E' : 0x1a;
		}
		return new String(chars).intern();
	}
}
