// Stand-in for the Python plug-in's shared interpreter form: fields for the interpreter, its
// options, the working folder and the environment.
package com.jetbrains.python.run;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class PyCommonOptionsForm implements AbstractPythonRunConfigurationParams {
  private final JTextField myInterpreterOptions = new JTextField();
  private final JTextField myWorkingDirectory = new JTextField();
  private final JTextField mySdkHome = new JTextField();
  private Map<String, String> myEnvs = new LinkedHashMap<>();
  private final JPanel myPanel = new JPanel(new GridLayout(0, 2));

  PyCommonOptionsForm() {
    myPanel.add(new JLabel("Python interpreter:"));
    myPanel.add(mySdkHome);
    myPanel.add(new JLabel("Interpreter options:"));
    myPanel.add(myInterpreterOptions);
    myPanel.add(new JLabel("Working directory:"));
    myPanel.add(myWorkingDirectory);
  }

  public JComponent getMainPanel() { return myPanel; }

  @Override
  public String getInterpreterOptions() { return myInterpreterOptions.getText(); }

  @Override
  public void setInterpreterOptions(String options) { myInterpreterOptions.setText(options); }

  @Override
  public String getWorkingDirectory() { return myWorkingDirectory.getText(); }

  @Override
  public void setWorkingDirectory(String workingDirectory) { myWorkingDirectory.setText(workingDirectory); }

  @Override
  public String getSdkHome() { return mySdkHome.getText(); }

  @Override
  public void setSdkHome(String sdkHome) { mySdkHome.setText(sdkHome); }

  @Override
  public Map<String, String> getEnvs() { return myEnvs; }

  @Override
  public void setEnvs(Map<String, String> envs) { myEnvs = new LinkedHashMap<>(envs); }
}
